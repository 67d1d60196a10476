package com.lorvevio.presentation;

import android.view.View;

/**
 * Click on the new-topic button goes to onNewTopicClicked.
 */
class NewTopicClickListener implements View.OnClickListener {
    final NewTopicActivity activity;

    NewTopicClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNewTopicClicked();
    }
}
