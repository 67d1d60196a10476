/*
 * Draws a 90-degree arc over the frame's children while an endlessly repeating animator turns it
 * once per second. show() starts a ValueAnimator from 0 to 360 whose every frame calls
 * invalidate(). dispatchDraw draws the children first, then reads the animator's current angle and
 * draws the arc on top of them. hide() cancels the animator and sets it to null, and the null
 * animator is what stops the arc being drawn.
 */
package com.github.beltavex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvevio.R;

/**
 * Frame around one floating action button; show() shows a turning progress ring around the button,
 * hide() hides it.
 */
public class FABProgressCircle extends FrameLayout {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF ring = new RectF();
  private ValueAnimator spin;

  public FABProgressCircle(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    paint.setStyle(Paint.Style.STROKE);
    // 3 dp converted to pixels for the screen's density, so the ring is equally thick on every
    // screen.
    paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    paint.setColor(getResources().getColor(R.color.material_light_blue_A700));
  }

  /**
   * Shows the progress ring.
   */
  public void show() {
    spin = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
    spin.setRepeatCount(ValueAnimator.INFINITE);
    spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
      }
    });
    spin.start();
  }

  /**
   * Hides the progress ring.
   */
  public void hide() {
    spin.cancel();
    spin = null;
    invalidate();
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (spin != null) {
      // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
      // the view: with a 6 px stroke, the oval runs from 3 to width minus 3.
      float inset = paint.getStrokeWidth() / 2;
      ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
      // The animated value is the start angle and the sweep is fixed: at 180 the arc covers 180 to
      // 270 degrees, measured clockwise from three o'clock.
      canvas.drawArc(ring, (Float) spin.getAnimatedValue(), 90f, false, paint);
    }
  }
}
