/*
 * Listens to the fade-in animation. It makes the badge visible as soon as the animation starts, so
 * the rising alpha can be seen, and notifies the view's listener, if one is attached, when the
 * animation ends.
 */
package com.github.beltavex.completefab;

import android.animation.Animator;
import android.view.View;

class FadeInListener implements Animator.AnimatorListener {
    final CompleteFabView view;

    FadeInListener(CompleteFabView view) {
      this.view = view;
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }

    @Override public void onAnimationEnd(Animator animation) {
      if (view.listener != null) {
        view.listener.onCompleteFabAnimationEnd();
      }
    }

    @Override public void onAnimationCancel(Animator animation) {
    }

    @Override public void onAnimationStart(Animator animation) {
      view.setVisibility(View.VISIBLE);
    }
  }
