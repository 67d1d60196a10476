/*
 * Debounced click listener that forwards the clicked view to
 * TopicMessagesActivity.newMessageButton, which shows the new-message container and hides the post
 * button.
 */
package com.lorvevio.presentation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMessageClickListener extends DebouncingOnClickListener {
    final TopicMessagesActivity$$ViewBinder binder;
    final TopicMessagesActivity activity;

    NewMessageClickListener(TopicMessagesActivity$$ViewBinder binder, TopicMessagesActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.newMessageButton(view);
    }
}
