package com.github.beltavex.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.beltavex.b.e;
import com.github.beltavex.b.f;

public class b extends FrameLayout {

  /**
   * Delay in milliseconds before the fade-out started by a() begins.
   */
  private final int a = 3000;
  private int c_3;
  private Drawable b;
  private boolean e_2;
  a d_3;

  public b(Context context, Drawable icon, int color) {
    super(context);
    this.b = icon;
    this.c_3 = color;
    b();
  }

  /**
   * Consumes every touch so views underneath receive none while this is shown.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Setup runs once, after the first measure, because the padding needs the child's measured
    // width.
    if (!e_2) {
      e();
      c();
      d();
      e_2 = true;
    }
  }

  private void e() {
    int contentSize = (int) getResources().getDimension(com.github.beltavex.b.c.fab_content_size);
    // Example: a 56 px child with 24 px content gives 32, so the padding is 16 px on each side.
    int marginSum = getChildAt(0).getMeasuredWidth() - contentSize;
    int leftMargin = marginSum / 2;
    getChildAt(0).setPadding(leftMargin, leftMargin, leftMargin, leftMargin);
  }

  private void c() {
    Drawable background = getResources().getDrawable(com.github.beltavex.b.d.oval_complete);
    // SRC_ATOP tints only the drawable's opaque pixels, so the oval shape is kept.
    background.setColorFilter(c_3, PorterDuff.Mode.SRC_ATOP);
    findViewById(e.completeFabRoot).setBackgroundDrawable(background);
  }

  private void d() {
    ImageView image = (ImageView) findViewById(e.completeFabIcon);
    // A null icon falls back to ic_done.
    image.setImageDrawable(
        b != null ? b : getResources().getDrawable(com.github.beltavex.b.d.ic_done));
  }

  /**
   * Fades in together with the given set while the icon scales up from zero. The listener shows
   * the view at the start.
   */
  public void a(AnimatorSet animatorSet) {
    a(animatorSet, false);
  }

  /**
   * Fades out after the 3000 ms delay, and the view goes GONE at the end.
   */
  public void a() {
    a(null, true);
  }

  private void a(final AnimatorSet animatorSet, boolean inverse) {
    ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(getChildAt(0), "alpha", inverse ? 0f : 1f);
    alphaAnimator.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());

    View icon = findViewById(e.completeFabIcon);
    ValueAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0f, 1f);
    ValueAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0f, 1f);
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    iconScaleX.setDuration(250).setInterpolator(linearInterpolator);
    iconScaleY.setDuration(250).setInterpolator(linearInterpolator);

    AnimatorSet animatorSet2 = new AnimatorSet();
    if (inverse) {
      // The fade-out plays alpha only; the icon scale is left as it is.
      animatorSet2.playTogether(alphaAnimator);
    } else {
      animatorSet2.playTogether(alphaAnimator, animatorSet, iconScaleX, iconScaleY);
    }
    animatorSet2.addListener(inverse ? getInverseAnimatorListener() : getAnimatorListener());
    if (inverse) {
      animatorSet2.setStartDelay(a);
    }
    animatorSet2.start();
  }

  private Animator.AnimatorListener getAnimatorListener() {
    return new c(this);
  }

  private Animator.AnimatorListener getInverseAnimatorListener() {
    return new d(this);
  }

  private void b() {
    inflate(getContext(), f.complete_fab, this);
  }

  public void a(a listener) {
    this.d_3 = listener;
  }
}
