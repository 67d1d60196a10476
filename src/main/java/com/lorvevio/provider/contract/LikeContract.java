package com.lorvevio.provider.contract;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class LikeContract implements BaseColumns {

    public static Uri topicLikeUri(long topicId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(TopicContract.topicUri, topicId), "like");
    }

    /**
     * messageLikeUri(5, 9) gives .../topic/5/message/9/like, nesting the same message segment that
     * messageUri builds.
     */
    public static Uri messageLikeUri(long topicId, long messageId) {
        return Uri.withAppendedPath(
                    ContentUris.withAppendedId(
                        Uri.withAppendedPath(
                            ContentUris.withAppendedId(
                                TopicContract.topicUri, topicId), "message")
                    , messageId), "like");
    }

}
