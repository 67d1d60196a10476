package com.lorvevio.presentation;

import android.preference.PreferenceManager;

import com.lorvevio.presentation.fragments.dialog.ConfirmActionListener;

/**
 * Dialog listener: confirming stores "show_email_info" as false in the default preferences.
 */
class EmailInfoDialogListener implements ConfirmActionListener {
    final LoginActivity activity;

    EmailInfoDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // apply() writes in the background and does not report failure.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("show_email_info", false)
                .apply();
    }

    /**
     * Cancel leaves the preference as it is.
     */
    @Override
    public void onCancel() {
    }
}
