package com.lorvevio.presentation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Collapses the container and also resets the new-message bar, without sending anything.
 */
class HideViewAndResetOnClickListener implements View.OnClickListener {
    final TopicMessagesActivity activity;
    final ViewGroup container;

    HideViewAndResetOnClickListener(TopicMessagesActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Hide first, then let the activity reset its bar state.
        container.setVisibility(View.GONE);
        activity.hideNewMessageBar();
    }
}
