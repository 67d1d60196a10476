package com.lorvevio.presentation;

import android.view.View;

/**
 * Snackbar action after a failed subscription step: asks the activity to request its config again.
 */
class LoadingRetryConfigOnClickListener implements View.OnClickListener {
    /**
     * Each tap starts a new config request on this activity.
     */
    final LoadingActivity activity;

    LoadingRetryConfigOnClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestConfig();
    }
}
