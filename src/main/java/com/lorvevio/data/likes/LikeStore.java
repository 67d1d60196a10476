package com.lorvevio.data.likes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Like;
import com.lorvevio.cloud.ApiClient;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.data.push.PushHandler;
import com.lorvevio.session.AccountManager;
import com.lorvevio.topics.TopicStore;
import com.lorvevio.provider.contract.LikeContract;
import com.google.api.client.util.DateTime;

import java.util.List;

/**
 * LikeStore persists and retrieves like objects.
 *
 */
public class LikeStore {

    private Context context = null;
    private BlurServicesClient api     = null;
    private TopicStore topicStore          = null;
    private MessageStore messageStore          = null;

    private static final String[] PROJECTION = new String[] {
            "_id",
            "cloud_id",
            "topic_id",
            "message_id",
            "like_date",
            "device_id",
    };

    /**
     * Creates a new instance of LikeStore, using the Android content resolver to persist
     * likes.
     *
     * @param context
     */
    public LikeStore(Context context) {
        this.context = context;
        this.api = ApiClient.create(this.context);
        this.topicStore = new TopicStore(this.context);
        this.messageStore = new MessageStore(this.context);
    }

    /**
     * Build a Like object based on a cursor.
     *
     * @param cursor MUST include all columns in PROJECTION
     * @return A Like built from the cursor, null if the cursor is empty.
     */
    public static Like fromCursor(Cursor cursor) {
        Like like = null;

        // Returns null for an empty cursor. The cursor must already be positioned on a row.
        if (cursor.getCount() > 0) {
            like = new Like();
            like.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            like.setCloudId(cursor.getLong(cursor.getColumnIndex("cloud_id")));
            like.setTopicId(cursor.getLong(cursor.getColumnIndex("topic_id")));
            like.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
            like.setLikeDate(new DateTime(cursor.getLong(cursor.getColumnIndex("like_date"))));
            like.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
        }
        return like;
    }

    /**
     * Request topics and messages to be synced.
     * This is only used in the unlikely event of an inconsistency between the local data
     * and the cloud info received in a message.
     */
    private void requestResync() {
        PushHandler helper = new PushHandler(this.context);
        helper.requestResync();
    }

    private ContentValues toValues(Like like) {
        ContentValues values = new ContentValues();
        // "cloud_id" takes the like's getId(). The local ID comes from the provider.
        values.put("cloud_id", like.getId());
        values.put("topic_id", like.getTopicId());
        values.put("message_id", like.getMessageId());
        // The date is stored as epoch milliseconds.
        values.put("like_date", like.getLikeDate().getValue());
        values.put("device_id", like.getDeviceId());
        return values;
    }

    /**
     * Inserts all likes included in cloud data.
     *
     * @param localTopicId
     * @param likes Cloud data, used to construct ContentValues
     * @return Number of rows inserted
     */

    public int insertAll(Long localTopicId, List<Like> likes) {
        int insertCount = 0;
        if (likes != null && likes.size() > 0) {
            // Get an array of the data to be inserted
            ContentValues[] allValues = new ContentValues[likes.size()];
            for (int i=0; i<likes.size(); i++) {
                allValues[i] = this.toValues(likes.get(i));
            }

            Uri uri = LikeContract.forTopic(localTopicId);
            insertCount = this.context.getContentResolver().bulkInsert(uri, allValues);
        }
        return insertCount;
    }

    /**
     * Persists a new like but leaves the question of a like being on cloud ID
     * or a local ID to this class.
     */

    public Uri insertLike(Like like) {

        Long localTopicId = this.topicStore.getLocalId(like.getTopicId());
        // A null localTopicId is passed on to findLocalId as is. The like is inserted only if both
        // local IDs resolve, otherwise null is returned.
        Long localMessageId = this.messageStore.findLocalId(like.getMessageId(), localTopicId);
        Uri localLikeUri = null;

        if (localTopicId != null && localMessageId != null) {
            like.setTopicId(localTopicId);
            like.setMessageId(localMessageId);

            ContentValues values = this.toValues(like);

            Uri uri = LikeContract.forTopicMessage(like.getTopicId(),
                                                    like.getMessageId());
            localLikeUri = this.context.getContentResolver().insert(uri, values);

        }

        return localLikeUri;
    }

    /**
     * Retrieves the most recent like of a topic that was not made by this device.
     *
     * @param localTopicId
     * @return A like, null if there are no like in the data source
     */
    public Like latestLike(Long localTopicId) {

        Like newestLike = null;
        String deviceId = AccountManager.getDeviceId(this.context);

        // A message ID of 0 addresses the whole topic rather than one message.
        Uri uri = LikeContract.forTopicMessage(localTopicId, 0);

        // The topic ID is concatenated into the SQL. The device ID is bound as an argument.
        String selection = "topic_id" + "=" + localTopicId +
                " AND " +
                "device_id" + "!= ?";

        Cursor cursor = this.context.getContentResolver().query(
                uri,
                PROJECTION,
                selection,
                new String[]{String.valueOf(deviceId)},       // The device ID is bound as a selection argument
                "like_date" + " DESC");     // DESC so we get the most recent like first.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    newestLike = fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return newestLike;
    }

    public void fetchLikes(Long topicId, LikesCallback listener) {

        if (topicId != null){

            Long cloudTopicId = this.topicStore.getCloudId(topicId);
            DateTime latestLikeDate=null;
            // latestLike is called with the local topic ID, while the fetch uses the cloud ID.
            Like latestLike = this.latestLike(topicId);

            if (latestLike != null) {
                latestLikeDate = latestLike.getLikeDate();
            } else {
                // With no stored like, epoch 0 makes the server return every like for the topic.
                latestLikeDate    = new DateTime(0L);
            }

            FetchLikesTask fetchLikesTask = new FetchLikesTask(
                    this,
                    this.api,
                    listener);

            fetchLikesTask.execute(cloudTopicId, latestLikeDate);
        }

    }

    public void sendLike(Long topicId, Long messageId, LikeCallback listener) {

        Long cloudMessageId = this.messageStore.findCloudId(messageId, topicId);
        String deviceId = AccountManager.getDeviceId(this.context);

        SendLikeTask sendLikeTask = new SendLikeTask(this, this.api, listener);
        sendLikeTask.execute(cloudMessageId, deviceId);
    }

    /**
     * Creates new likes to the local db from the cloud data
     *
     * @param cloudTopicId
     * @param likes
     */
    public void attachLikes(Long cloudTopicId, List<Like> likes) {

        // Likes arrive keyed by cloud IDs and must be mapped to local rows first.
        Long localTopicId = this.topicStore.getLocalId(cloudTopicId);

        if (localTopicId != null) {

            for (Like like : likes) {

                Long localMessageId = this.messageStore.findLocalId(like.getMessageId(), localTopicId);

                // One unknown message aborts the whole batch. Likes already remapped in this loop
                // are left unsaved.
                if (localMessageId == null) {
                    // The local data is inconsistent:
                    // request a resync and exit this function
                    this.requestResync();
                    return;
                }

                // At this point, there is data in our local db whose cloudId matches the IDs the cloud
                // has given us for the message and topic in this like.

                like.setTopicId(localTopicId);
                like.setMessageId(localMessageId);
            }
            this.insertAll(localTopicId, likes);
        }
    }
}
