package com.lorvevio.presentation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click handler that collapses the given container; the activity reference is held but not used
 * here.
 */
class HideViewOnClickListener implements View.OnClickListener {
    final TopicMessagesActivity activity;
    final ViewGroup container;

    HideViewOnClickListener(TopicMessagesActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the container gives up its layout space.
        container.setVisibility(View.GONE);
    }
}
