/*
 * Routes a click to SubGroupsActivity.joinSubgroup, which returns without action when no subgroup
 * is selected.
 */
package com.lorvevio.presentation;

import android.view.View;

class JoinClickListener implements View.OnClickListener {
    final SubGroupsActivity activity;

    JoinClickListener(SubGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinSubgroup();
    }
}
