package com.github.beltavex.a;

import android.animation.Animator;
import android.view.View;

class d implements Animator.AnimatorListener {
    final b a;

    d(b view) {
      this.a = view;
    }

    @Override public void onAnimationStart(Animator animation) {
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Set to GONE after the fade-out so the view stops taking layout space. A cancel leaves it
     * visible.
     */
    @Override public void onAnimationEnd(Animator animation) {
      a.setVisibility(View.GONE);
    }

    @Override public void onAnimationCancel(Animator animation) {
    }
  }
