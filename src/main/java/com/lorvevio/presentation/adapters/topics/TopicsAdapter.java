/*
 * Cursor adapter for the topic list. Each row becomes a Topic through TopicStore.fromCursor, both
 * in bindView and in getItem, so callers receive Topic objects rather than cursors. newView only
 * inflates the row layout. bindView fills in the title, the last message, a relative time and an
 * unread badge.
 */
package com.lorvevio.presentation.adapters.topics;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.lorvevio.R;
import com.lorvevio.api.model.Topic;
import com.lorvevio.topics.TopicStore;

/**
 * Topic rows over the cursor of TopicStore.queryAll(); getItem returns the row as a Topic.
 */
public class TopicsAdapter extends CursorAdapter {

    public TopicsAdapter(Context context, Cursor cursor) {
        // Flags 0 register no content observer and turn off auto-requery, so the list changes only
        // when the owner swaps in a new cursor.
        super(context, cursor, 0);
    }

    @Override
    public Object getItem(int position) {
        // super.getItem moves the cursor onto the row.
        return TopicStore.fromCursor((Cursor) super.getItem(position));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_topic, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Topic topic = TopicStore.fromCursor(cursor);
        ((TextView) view.findViewById(R.id.topic_item_title)).setText(topic.getTitle());
        ((TextView) view.findViewById(R.id.topic_item_last_message)).setText(topic.getLastMessage());

        // A topic without messages has no last message time.
        TextView time = (TextView) view.findViewById(R.id.topic_item_time);
        // A relative span, for example "3 minutes ago" for a message sent three minutes earlier.
        time.setText(topic.getLastMessageTime() > 0 ? DateUtils.getRelativeTimeSpanString(topic.getLastMessageTime()) : "");

        TextView unread = (TextView) view.findViewById(R.id.topic_item_unread);
        unread.setText(String.valueOf(topic.getUnreadCount()));
        // The badge is hidden at zero, so only topics with unread messages show a count.
        unread.setVisibility(topic.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
