/*
 * Builder-style helper: with() fixes the animation type, duration() and withListener() set
 * options, and playOn() builds an AnimatorSet for that type, applies the duration and the optional
 * listener, and starts it at once. Each playOn builds a new set, so one ViewAnimator can be played
 * on several views.
 */
package com.lorvevio.presentation.components.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays one AnimationType on a view: with(type).duration(ms).withListener(listener).playOn(view).
 */
public class ViewAnimator {
    private final AnimationType type;
    /**
     * If duration() is never called this stays 0, and the set then jumps straight to its end
     * values.
     */
    private long duration;
    private Animator.AnimatorListener listener = null;

    private ViewAnimator(AnimationType type) {
        this.type = type;
    }

    public static ViewAnimator with(AnimationType type) {
        return new ViewAnimator(type);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator withListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        AnimatorSet set = new AnimatorSet();
        switch (type) {
            case Pulse:
                // Grows to 1.1 and back to the normal size.
                set.playTogether(
                        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f));
                break;
            case ZoomIn:
                set.playTogether(
                        ObjectAnimator.ofFloat(view, View.SCALE_X, 0.45f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.45f, 1f),
                        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
                break;
            case ZoomOut:
                set.playTogether(
                        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f),
                        ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.3f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.3f));
                break;
        }
        set.setDuration(duration);
        if (listener != null)
            set.addListener(listener);
        set.start();
    }
}
