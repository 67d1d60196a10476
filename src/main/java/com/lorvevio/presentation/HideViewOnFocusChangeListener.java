package com.lorvevio.presentation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Focus listener that collapses the container whenever the watched view gains focus.
 */
class HideViewOnFocusChangeListener implements View.OnFocusChangeListener {
    final TopicMessagesActivity activity;
    final ViewGroup container;

    HideViewOnFocusChangeListener(TopicMessagesActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored, so the container stays as it was.
        if (hasFocus) {
            container.setVisibility(View.GONE);
        }
    }
}
