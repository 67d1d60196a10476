package com.lorvevio.presentation;

import android.animation.Animator;
import android.view.View;

import com.lorvevio.R;
import com.lorvevio.presentation.components.animation.AnimationType;
import com.lorvevio.presentation.components.animation.ViewAnimator;

/**
 * Runs when the email zoom-out ends: shows the nickname layout, hides the email layout and updates
 * the header texts.
 */
class ShowNicknameLayoutAnimatorListener implements Animator.AnimatorListener {

    final ZoomOutEmailLayoutRunnable zoomRunnable;

    ShowNicknameLayoutAnimatorListener(ZoomOutEmailLayoutRunnable zoomRunnable) {
        this.zoomRunnable = zoomRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The nickname layout must be visible before its zoom-in is played below.
        zoomRunnable.activity.layoutNickname.setVisibility(View.VISIBLE);
        zoomRunnable.activity.layoutNickname.setEnabled(true);

        // INVISIBLE keeps the email layout's space; disabling it stops further input.
        zoomRunnable.activity.emailLayout.setVisibility(View.INVISIBLE);
        zoomRunnable.activity.emailLayout.setEnabled(false);

        // The zoom-in also lasts 1000 ms, matching the zoom-out.
        ViewAnimator.with(AnimationType.ZoomIn).duration(1000L).playOn(zoomRunnable.activity.layoutNickname);

        zoomRunnable.activity.txtMainMessage.setText(R.string.login_message_nickname);
        zoomRunnable.activity.txtLoginCancel.setText(R.string.logout);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
