package com.lorvevio.presentation;

import com.lorvevio.presentation.components.cpb.CircularProgressButton;

/**
 * Re-enables the pin code field and button and resets the button progress to 0.
 */
class EnablePinCodeFormRunnable implements Runnable {
    final LoginActivity activity;

    EnablePinCodeFormRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editPinCode.getEditText().setEnabled(true);
        activity.btnPinCode.setEnabled(true);
        activity.btnPinCode.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
