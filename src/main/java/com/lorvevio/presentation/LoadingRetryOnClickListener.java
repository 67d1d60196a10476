package com.lorvevio.presentation;

import android.view.View;

/**
 * Retry button: starts the sync again on the loading activity.
 */
class LoadingRetryOnClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    LoadingRetryOnClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSync();
    }
}
