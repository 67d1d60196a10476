package com.github.beltavex.completefab;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the badge with GONE once the delayed fade-out ends, so it no longer takes up layout space.
 */
class FadeOutListener implements Animator.AnimatorListener {
    final CompleteFabView view;

    FadeOutListener(CompleteFabView view) {
      this.view = view;
    }

    @Override public void onAnimationStart(Animator animation) {
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }

    @Override public void onAnimationEnd(Animator animation) {
      view.setVisibility(View.GONE);
    }

    @Override public void onAnimationCancel(Animator animation) {
    }
  }
