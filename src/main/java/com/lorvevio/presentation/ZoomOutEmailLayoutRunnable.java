package com.lorvevio.presentation;

import com.lorvevio.presentation.components.animation.AnimationType;
import com.lorvevio.presentation.components.animation.ViewAnimator;

/**
 * Zooms the email layout out over 1000 ms; the listener then swaps in the nickname layout.
 */
class ZoomOutEmailLayoutRunnable implements Runnable {
    final LoginActivity activity;

    ZoomOutEmailLayoutRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAnimator.with(AnimationType.ZoomOut).duration(1000L).withListener(new ShowNicknameLayoutAnimatorListener(this)).playOn(activity.emailLayout);
    }
}
