package com.lorvevio.presentation;

import android.view.View;

/**
 * Snackbar action after a failed message sync: runs the activity's startProcessing step again.
 */
class LoadingRetryProcessingOnClickListener implements View.OnClickListener {
    /**
     * Each tap runs startProcessing again on this activity.
     */
    final LoadingActivity activity;

    LoadingRetryProcessingOnClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startProcessing();
    }
}
