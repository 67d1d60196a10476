package com.lorvevio.presentation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sends the typed message and collapses the input UI, but only for non-blank text.
 */
class SendMessageOnClickListener implements View.OnClickListener {
    final TopicMessagesActivity activity;
    final ViewGroup container;

    SendMessageOnClickListener(TopicMessagesActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Trimming means input of only whitespace counts as empty and sends nothing.
        final String messageText = activity.mTxtNewMessage.getText().toString().trim();
        if (!TextUtils.isEmpty(messageText)) {
            activity.sendMessage(messageText);
            // The UI is hidden only after a send, so empty input leaves everything open.
            container.setVisibility(View.GONE);
            activity.hideNewMessageBar();
        }
    }
}
