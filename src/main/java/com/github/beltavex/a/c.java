package com.github.beltavex.a;

import android.animation.Animator;
import android.view.View;

class c implements Animator.AnimatorListener {
    final b a;

    c(b view) {
      this.a = view;
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }

    /**
     * Once the fade-in ends, notifies the listener if one is set.
     */
    @Override public void onAnimationEnd(Animator animation) {
      if (a.d_3 != null) {
        a.d_3.d();
      }
    }

    @Override public void onAnimationCancel(Animator animation) {
    }

    /**
     * Made visible at the start so the fade-in shows from its first frame.
     */
    @Override public void onAnimationStart(Animator animation) {
      a.setVisibility(View.VISIBLE);
    }
  }
