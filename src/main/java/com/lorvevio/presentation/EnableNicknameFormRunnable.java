package com.lorvevio.presentation;

import com.lorvevio.presentation.components.cpb.CircularProgressButton;

/**
 * Re-enables the nickname field and send button and resets the button progress to 0.
 */
class EnableNicknameFormRunnable implements Runnable {

    final LoginActivity activity;

    EnableNicknameFormRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editNickname.getEditText().setEnabled(true);
        activity.btnNicknameSend.setEnabled(true);
        activity.btnNicknameSend.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
