package com.lorvevio.presentation;

import android.view.View;

/**
 * Next button: hands control to the activity's startProcessing step.
 */
class LoadingNextOnClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    LoadingNextOnClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startProcessing();
    }
}
