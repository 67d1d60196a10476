package com.lorvevio.provider.contract;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class MessageContract implements BaseColumns {

    /**
     * Message status values run from 0 to 3 and are boxed Integers.
     */
    public static final Integer STATUS_PENDING = 0;
    public static final Integer STATUS_SENT = 1;
    public static final Integer STATUS_FAILED = 2;
    public static final Integer STATUS_QUEUED = 3;

    /**
     * The view adds likes_count, all likes on each message, and current_like, the likes from this
     * device. A null id is written as the text null between the quotes.
     */
    public static String buildFullViewSql(String deviceId) {
        // Quotes are doubled so the id stays inside its SQL string literal
        return "CREATE VIEW messages_full AS\n" +
        "SELECT messages.*,\n" +
        "(SELECT COUNT(likes.message_id) FROM likes WHERE likes.message_id = messages._id) AS likes_count ,\n" +
        "(SELECT COUNT(likes._id) FROM likes WHERE likes.device_id = '" + (deviceId != null ? deviceId.replace("'", "''") : null) + "' AND likes.message_id = messages._id) as current_like\n" +
        " FROM messages\n\n";
    }

    public static final Uri forTopic(long topicId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(TopicContract.CONTENT_URI, topicId), "message");
    }

}
