package com.lorvevio.presentation;

import com.lorvevio.presentation.components.cpb.CircularProgressButton;

/**
 * Re-enables the email field and send button and resets the button progress to 0.
 */
class EnableEmailFormRunnable implements Runnable {
    final LoginActivity activity;

    EnableEmailFormRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editEmail.getEditText().setEnabled(true);
        activity.btnEmailSend.setEnabled(true);
        activity.btnEmailSend.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
