/*
 * Retries the subgroup fetch: showLoading shows the loading view and calls fetchSubgroups on the
 * session again.
 */
package com.lorvevio.presentation;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SubGroupsActivity activity;

    RetryClickListener(SubGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Try again
        activity.showLoading();
    }
}
