package com.lorvevio.presentation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the new-message container once an animation finishes, so it disappears only after the
 * animation plays out.
 */
class HideContainerOnAnimationEndListener implements Animation.AnimationListener{
    final TopicMessagesActivity activity;

    HideContainerOnAnimationEndListener(TopicMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        activity.mContainerNewMessage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
