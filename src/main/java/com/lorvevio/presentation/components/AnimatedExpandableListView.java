/*
 * Expanding first calls expandGroup so the list creates the group's child rows, then on the next
 * pre-draw pass scales those rows' height from 0 to 1. Collapsing scales the child rows currently
 * on screen from 1 to 0 and calls collapseGroup only when that animation ends, so the rows vanish
 * after shrinking. scaleChildren collects the matching rows, pins each at its top edge and returns
 * an unstarted 200 ms animator that sets the same scaleY on all of them. Scaling changes only how
 * a row is drawn, not its layout height, so the rows below do not move during the animation.
 */
package com.lorvevio.presentation.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with a short animation: the shown children of
 * the group grow from, or shrink to, zero height.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final long DURATION = 200;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expandGroupWithAnimation(final int group) {
        expandGroup(group);
        // The children exist once the list is laid out again, just before it is drawn.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so the animation starts on this one draw pass only and not on
                // every later one.
                getViewTreeObserver().removeOnPreDrawListener(this);
                scaleChildren(group, 0f, 1f).start();
                return true;
            }
        });
    }

    public void collapseGroupWithAnimation(final int group) {
        ValueAnimator animator = scaleChildren(group, 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                collapseGroup(group);
            }
        });
        animator.start();
    }

    private ValueAnimator scaleChildren(int group, float from, float to) {
        final List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i is flat list position first-visible plus i; the packed position tells
            // whether that row is a group header or a child, and of which group.
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == group) {
                // With the pivot at the top, rows shrink up toward their group header and grow
                // down from it.
                getChildAt(i).setPivotY(0f);
                children.add(getChildAt(i));
            }
        }

        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (View child : children) {
                    // Only rows collected at creation are scaled; rows scrolled into view during
                    // the animation stay at their own scale, and ComponentBaseAdapter resets
                    // recycled rows to 1.
                    child.setScaleY((Float) animation.getAnimatedValue());
                }
            }
        });
        return animator;
    }
}
