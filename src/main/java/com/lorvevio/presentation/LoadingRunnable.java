/*
 * Runnable that calls startSync on the given LoadingActivity when run.
 */
package com.lorvevio.presentation;

class LoadingRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingRunnable(LoadingActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.startSync();
    }
}
