package com.lorvevio.presentation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls joinSubgroup, so rapid repeated taps do not stack.
 */
class JoinSubgroupClickListener extends DebouncingOnClickListener {
    final SubGroupsActivity$$ViewBinder binder;
    final SubGroupsActivity activity;

    JoinSubgroupClickListener(SubGroupsActivity$$ViewBinder binder, SubGroupsActivity activity) {

        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.joinSubgroup();
    }
}
