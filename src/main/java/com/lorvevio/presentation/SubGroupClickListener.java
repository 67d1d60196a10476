/*
 * Replaces the list's default group click handling with animated expand and collapse on the
 * activity's AnimatedExpandableListView.
 */
package com.lorvevio.presentation;

import android.view.View;
import android.widget.ExpandableListView;

class SubGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SubGroupsActivity activity;

    SubGroupClickListener(SubGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Expand or collapse the group with an animation
        if (activity.mListView.isGroupExpanded(groupPosition)) {
            activity.mListView.collapseGroupWithAnimation(groupPosition);
        } else {
            activity.mListView.expandGroupWithAnimation(groupPosition);
        }

        // Returning true marks the click handled, so the list does not also expand or collapse the
        // group itself.
        return true;
    }
}
