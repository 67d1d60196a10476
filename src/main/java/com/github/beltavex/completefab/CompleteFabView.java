/*
 * Shows a round, tinted "complete" badge that fades in and, after a delay, fades out again. The
 * layout is inflated in the constructor, but padding, background and icon are set on the first
 * measure pass, because the padding needs the child's measured width. fadeIn() runs a
 * caller-supplied AnimatorSet alongside its own alpha and icon-scale animations. fadeOut() waits
 * and then fades the alpha to zero. FadeInListener and FadeOutListener switch visibility when the
 * animations start or end, and FadeInListener calls the attached CompleteFabListener.
 */
package com.github.beltavex.completefab;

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

import com.lorvevio.R;

public class CompleteFabView extends FrameLayout {

  /**
   * Delay in milliseconds before the fade-out started by fadeOut() begins.
   */
  private final int fadeOutDelay = 3000;
  private int color;
  private Drawable iconDrawable;
  /**
   * Set after the first onMeasure so the padding, background and icon are applied once, although
   * measuring happens many times.
   */
  private boolean setupDone;
  /**
   * Package-private so FadeInListener can read it; it may stay null, in which case no callback is
   * made.
   */
  CompleteFabListener listener;

  public CompleteFabView(Context context, Drawable icon, int color) {
    super(context);
    this.iconDrawable = icon;
    this.color = color;
    inflateView();
  }

  /**
   * Returning true consumes every touch, so taps on the badge never reach views beneath it.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!setupDone) {
      setupContentPadding();
      setupBackground();
      setupIcon();
      setupDone = true;
    }
  }

  private void setupContentPadding() {
    int contentSize = (int) getResources().getDimension(R.dimen.fab_content_size);
    // Works in pixels. With a measured child width of 56 and a content size of 24, marginSum is
    // 32, giving 16 of padding on each side; an odd sum such as 33 also gives 16.
    int marginSum = getChildAt(0).getMeasuredWidth() - contentSize;
    int leftMargin = marginSum / 2;
    getChildAt(0).setPadding(leftMargin, leftMargin, leftMargin, leftMargin);
  }

  private void setupBackground() {
    Drawable background = getResources().getDrawable(R.drawable.oval_complete);
    // SRC_ATOP paints the colour only over the drawable's opaque pixels, so the oval keeps its
    // shape.
    background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    findViewById(R.id.completeFabRoot).setBackgroundDrawable(background);
  }

  private void setupIcon() {
    ImageView image = (ImageView) findViewById(R.id.completeFabIcon);
    // A null icon passed to the constructor falls back to ic_done.
    image.setImageDrawable(
        iconDrawable != null ? iconDrawable : getResources().getDrawable(R.drawable.ic_done));
  }

  public void fadeIn(AnimatorSet animatorSet) {
    playFade(animatorSet, false);
  }

  public void fadeOut() {
    playFade(null, true);
  }

  private void playFade(final AnimatorSet animatorSet, boolean inverse) {
    // Only an end value is given, so the alpha animates from the child's current alpha: toward 1
    // when fading in, toward 0 when fading out.
    ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(getChildAt(0), "alpha", inverse ? 0f : 1f);
    alphaAnimator.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());

    View icon = findViewById(R.id.completeFabIcon);
    ValueAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0f, 1f);
    ValueAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0f, 1f);
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    iconScaleX.setDuration(250).setInterpolator(linearInterpolator);
    iconScaleY.setDuration(250).setInterpolator(linearInterpolator);

    AnimatorSet animatorSet2 = new AnimatorSet();
    if (inverse) {
      animatorSet2.playTogether(alphaAnimator);
    } else {
      // The caller's set and the icon scale from 0 to 1 run in parallel with the 300 ms alpha
      // fade; fade-out plays the alpha alone.
      animatorSet2.playTogether(alphaAnimator, animatorSet, iconScaleX, iconScaleY);
    }
    animatorSet2.addListener(inverse ? getInverseAnimatorListener() : getAnimatorListener());
    if (inverse) {
      // Only fade-out is delayed, so the badge stays fully visible for fadeOutDelay before it
      // starts to disappear.
      animatorSet2.setStartDelay(fadeOutDelay);
    }
    animatorSet2.start();
  }

  private Animator.AnimatorListener getAnimatorListener() {
    return new FadeInListener(this);
  }

  private Animator.AnimatorListener getInverseAnimatorListener() {
    return new FadeOutListener(this);
  }

  private void inflateView() {
    inflate(getContext(), R.layout.complete_fab, this);
  }

  public void attachListener(CompleteFabListener listener) {
    this.listener = listener;
  }
}
