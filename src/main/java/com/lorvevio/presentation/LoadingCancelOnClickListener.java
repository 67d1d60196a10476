package com.lorvevio.presentation;

import android.view.View;

/**
 * Cancel button: asks the activity to request its config again.
 */
class LoadingCancelOnClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    LoadingCancelOnClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestConfig();
    }
}
