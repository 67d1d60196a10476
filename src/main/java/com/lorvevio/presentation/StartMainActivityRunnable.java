package com.lorvevio.presentation;

import android.content.Intent;

/**
 * Moves from loading to the main screen and closes the loading activity.
 */
class StartMainActivityRunnable implements Runnable {
    final LoadingActivity activity;

    StartMainActivityRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is set before leaving, so the next start opens the main screen.
        activity.loginStateStore.setLoginState(7);
        Intent finishIntent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK with NEW_TASK drops the loading screen from the back stack.
        finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(finishIntent);
        activity.finish();
    }
}
