/*
 * A Runnable that TopicMessagesAdapter.bindView posts with a delay; when it runs, it hides a row's
 * sending-ok icon by setting it to GONE.
 */
package com.lorvevio.presentation.message;

import android.view.View;

class HideSendingOkIconTask implements Runnable {
    final TopicMessagesAdapter adapter;
    final MessageViewHolder holder;

    HideSendingOkIconTask(TopicMessagesAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.sendingOkIcon.setVisibility(View.GONE);
    }
}
