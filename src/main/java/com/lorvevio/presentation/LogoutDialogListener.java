package com.lorvevio.presentation;

import com.lorvevio.presentation.fragments.dialog.ConfirmActionListener;

/**
 * Confirming the dialog logs out; cancelling does nothing.
 */
class LogoutDialogListener implements ConfirmActionListener {
    final MainActivity activity;

    LogoutDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.logout();
    }

    @Override
    public void onCancel() {
    }
}
