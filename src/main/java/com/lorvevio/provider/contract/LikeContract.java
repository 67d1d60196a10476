/*
 * Builds content URIs for likes by nesting the "like" segment under a topic, or under a message
 * within a topic, below TopicContract.CONTENT_URI.
 */
package com.lorvevio.provider.contract;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class LikeContract implements BaseColumns {

    public static Uri forTopic(long topicId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(TopicContract.CONTENT_URI, topicId), "like");
    }

    /**
     * forTopicMessage(5, 9) gives .../topic/5/message/9/like, nesting the same message segment that
     * MessageContract.forTopic builds.
     */
    public static Uri forTopicMessage(long topicId, long messageId) {
        return Uri.withAppendedPath(
                    ContentUris.withAppendedId(
                        Uri.withAppendedPath(
                            ContentUris.withAppendedId(
                                TopicContract.CONTENT_URI, topicId), "message")
                    , messageId), "like");
    }

}
