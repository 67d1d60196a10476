package com.lorvevio.data.messages;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.Topic;
import com.lorvevio.cloud.ApiClient;
import com.lorvevio.provider.contract.MessageContract;
import com.lorvevio.provider.contract.TopicContract;
import com.lorvevio.service.MessageQueueService;
import com.google.api.client.util.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageStore persists and retrieves message objects.
 *
 */
public class MessageStore {

    private Context context = null;
    private BlurServicesClient api     = null;

    /**
     * Includes the columns read by fromCursor. The like columns are optional there.
     */
    private static final String[] PROJECTION = new String[] {
            "_id",
            "cloud_id",
            "username",
            "created_at",
            "topic_id",
            "status",
            "message_text",
            "likes_count",
            "current_like"
    };

    /**
     * Creates a new instance of MessageStore, using the Android content resolver to persist
     * messages.
     *
     * @param context
     */
    public MessageStore(Context context) {
        this.context = context;
        this.api = ApiClient.create(this.context);
    }

    /**
     * Build a Message object based on a cursor.
     *
     * @param cursor
     * @return A  Message built from the cursor, null if the cursor is empty.
     */
    public static Message fromCursor(Cursor cursor) {
        Message message = null;

        if (cursor.getCount() > 0) {
            message = new Message();
            message.setLocalId(cursor.getLong(cursor.getColumnIndex("_id")));
            message.setId(cursor.getLong(cursor.getColumnIndex("cloud_id")));
            message.setTopicId(cursor.getLong(cursor.getColumnIndex("topic_id")));
            message.setOwner(cursor.getString(cursor.getColumnIndex("username")));
            message.setText(cursor.getString(cursor.getColumnIndex("message_text")));
            message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            message.setCreatedDate(new DateTime(
                    cursor.getLong(cursor.getColumnIndex("created_at"))
            ));
            int likeCountIndex = cursor.getColumnIndex("likes_count");
            // The check is "> 0" because getColumnIndex returns -1 for an absent column. Index 0
            // is "_id" in PROJECTION, so it is never these columns.
            if (likeCountIndex > 0) {
                message.setLikeCount(cursor.getInt(likeCountIndex));
            }
            int currentLikeIndex = cursor.getColumnIndex("current_like");
            if (currentLikeIndex > 0) {
                message.setCurrentLike(cursor.getInt(currentLikeIndex));
            }
        }
        return message;
    }

    /**
     * ContentValues construction from a Message.
     *
     * @param topicLocalId
     * @param message
     * @return ContentValues with the same info as the given Message
     *
     */
    private ContentValues toValues(Long topicLocalId, Message message) {
        ContentValues values = new ContentValues();
        values.put("cloud_id", message.getId());
        // Stored as epoch milliseconds, which fromCursor reads back with getLong.
        values.put("created_at", message.getCreatedDate().getValue());
        values.put("message_text", message.getText());
        values.put("username", message.getOwner());
        values.put("status", message.getStatus());
        values.put("topic_id", topicLocalId);
        return values;
    }

    /**
     * Counts all messages in the database
     *
     * @return Number of messages in the database.
     */
    public int countAll() {
        int rowCount = 0;
        // Topic ID 0 addresses messages of all topics. countAll, listPending, listUnsent and
        // latest rely on this.
        Uri uri = MessageContract.forTopic(0);
        String[] projection = new String[]{ "_id"};
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                projection,
                null,
                null,
                null);
        if (cursor != null) {
            try {
                rowCount = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return rowCount;
    }

    /**
     * Counts the number of messages not sent to cloud.
     *
     * @return Number of messages to be sent to cloud
     */

    public int countUnsent(Long localTopicId) {

        int rowCount = 0;
        // The status constant is concatenated into the SQL, so no selection arguments are needed.
        String selection = "status" + "=" + MessageContract.STATUS_PENDING;

        Uri uri = MessageContract.forTopic(localTopicId);
        String[] projection = new String[]{ "_id"};
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                projection,
                selection,
                null,
                null);
        if (cursor != null) {
            try {
                rowCount = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return rowCount;
    }
    /**
     * Inserts all messages included in cloud data.
     *
     * @param localTopicId
     * @param messages Cloud data, used to construct ContentValues
     * @return Number of rows inserted
     */

    public int insertAll(Long localTopicId, List<Message> messages) {
        int insertCount = 0;
        // Null or empty lists insert nothing and return 0.
        if (messages != null && messages.size() > 0) {
            // Get an array of the data to be inserted
            ContentValues[] bulkValues = new ContentValues[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                bulkValues[i] = this.toValues(localTopicId, messages.get(i));
            }

            Uri uri = MessageContract.forTopic(localTopicId);
            insertCount = this.context.getContentResolver().bulkInsert(uri, bulkValues);
        }
        return insertCount;
    }

    /**
     * Persists a new message but leaves the question of a message being on cloud ID
     * or a local ID to this class.
     */

    public Uri insertMessage(Long topicLocalId, Message message) {

        ContentValues values = this.toValues(topicLocalId, message);
        Uri uri = MessageContract.forTopic(topicLocalId);
        Uri newMsgUri = this.context.getContentResolver().insert(uri, values);

        return newMsgUri;
    }

    /**
     * Creates a CursorLoader for the messages of a topic.
     *
     * @param ascending If true, messages will be returned oldest first.
     * @return A new CursorLoader instance
     */
    public CursorLoader createLoader(Long topicId, boolean ascending) {

        // Leading spaces are needed because the direction is appended directly to the column name.
        String sortDirection = ascending? " ASC" : " DESC";

        CursorLoader loader = new CursorLoader(
                this.context,
                MessageContract.forTopic(topicId),
                PROJECTION,
                null,
                null,
                "created_at" + sortDirection
        );

        return loader;
    }

    /**
     * Finds the local ID of a Message based on it's cloud counterpart
     *
     * @param cloudMessageId
     * @param localTopicId
     */
    public Long findLocalId(Long cloudMessageId, Long localTopicId) {
        // Verify if it exists
        Long localId = null;
        Uri uri = MessageContract.forTopic(localTopicId);
        String[] projection = new String[]{"_id"};
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                projection,
                "cloud_id" + "=?",
                new String[]{String.valueOf(cloudMessageId)},
                null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    localId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return localId;
    }


    /**
     * Returns a list of messages with a pending status
     *
     * @param ascending
     * @return list of pending Messages, null if the query failed
     */
    public List<Message> listPending(boolean ascending) {

        List<Message> list = null;

        String selection = "status" + "=" + MessageContract.STATUS_PENDING;
        String orderBy = "created_at" + " " + ((ascending) ? "ASC" : "DESC");

        Uri uri = MessageContract.forTopic(0L);
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                PROJECTION,
                selection,
                null,
                orderBy);
        if (cursor != null) {
            try {
                // The list is created only when the query succeeds. Callers can tell a failed
                // query (null) from an empty result.
                list = new ArrayList<Message>();
                while (cursor.moveToNext()) {
                    list.add(fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }


    public void sync(List<Topic> topicList, MessageSyncListener listener) {

        if (topicList != null) {
            SyncMessagesTask syncMessagesTask = new SyncMessagesTask(this, this.api, listener);

            Topic[] topics = new Topic[topicList.size()];
            topicList.toArray(topics);

            syncMessagesTask.execute(topics);

        } else if (listener != null) {
            listener.onFinished(false);
        }
    }

    /**
     * Marks all messages pending to be sent as sent.
     *
     * @return Number of updated rows.
     */

    public int markSent(Long topicId) {
        ContentValues values = new ContentValues();
        values.put("status", MessageContract.STATUS_SENT);

        // selection will fetch rows that have a pending status
        String selection = "status" + "=" + MessageContract.STATUS_PENDING;

        Uri uri = MessageContract.forTopic(topicId);
        int rowCount = this.context.getContentResolver().update(
                uri,
                values,
                selection,
                null
        );

        // Views are refreshed only when rows actually changed.
        if (rowCount > 0) {
            // Force reloading of views
            Uri contentUri = ContentUris.withAppendedId(TopicContract.CONTENT_URI, topicId);
            this.context.getContentResolver().notifyChange(contentUri, null);
        }
        return rowCount;
    }

    /**
     * Retrieves the cloud ID of a local message
     *
     * @param localId
     * @param localTopicId
     */
    public Long findCloudId(Long localId, Long localTopicId) {
        // Verify if it exists
        Long cloudId = null;
        Uri uri = MessageContract.forTopic(localTopicId);
        String[] projection = new String[]{"cloud_id"};
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                projection,
                "_id" + "=?",
                new String[]{String.valueOf(localId)},
                null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    cloudId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return cloudId;
    }

    /**
     * Returns a list of queued messages to be sent to the Cloud
     *
     * @return list of Messages to be sent, null if the query failed
     */
    public List<Message> listUnsent() {

        List<Message> list = null;

        // selection will fetch rows that have a queued status
        String selection = "status" + "=" + MessageContract.STATUS_QUEUED;
        String orderBy = "created_at" + " ASC";

        Uri uri = MessageContract.forTopic(0L);
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                PROJECTION,
                selection,
                null,           // No arguments for selection placeholders. We used the values directly, for now.
                orderBy);     // ASC so we get the oldest message first.
        if (cursor != null) {
            try {
                list = new ArrayList<Message>();
                while (cursor.moveToNext()) {
                    list.add(fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Performs an UPDATE using the message's local ID as the key.
     *
     * @param localTopicId
     * @param message
     */
    public boolean updateMessage(Long localTopicId, Message message) {
        ContentValues values = new ContentValues();
        values.put("cloud_id", message.getId());
        values.put("message_text", message.getText());
        values.put("username", message.getOwner());
        values.put("status", message.getStatus());

        // The row is addressed by the message's local ID appended to the topic URI. created_at and
        // topic_id are not updated.
        Uri msgLocalUri = ContentUris.withAppendedId(MessageContract.forTopic(localTopicId), message.getLocalId());
        // Since android provides no "row exists" function in the Android content resolver API
        // Return true if at least 1 row was updated.
        return (this.context.getContentResolver().update(msgLocalUri, values, null , null) > 0);
    }

    /**
     * Retrieves the most recent message stored in the database for ALL topics.
     *
     * @return A message, null if there are no messages in the data source
     */
    public Message latest() {

        Message newestMessage = null;
        Uri uri = MessageContract.forTopic(0);
        Cursor cursor = this.context.getContentResolver().query(
                uri,
                PROJECTION,
                null,           // No selection, all messages are queried.
                null,
                "created_at" + " DESC");     // DESC so we get the most recent message first.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    newestMessage = fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return newestMessage;
    }

    /**
     * Stores the message as queued and starts MessageQueueService to send it. Returns false and
     * starts nothing if the insert fails.
     */
    public boolean queueMessage(Long topicId, Message message) {

        // Change the status to be stored as queued
        message.setStatus(MessageContract.STATUS_QUEUED);

        // Save the message with the "queued" status.
        Uri msgUri = this.insertMessage(topicId, message);
        if (msgUri != null) {
            // Start the Queue Service, which will send all "queued"
            // messages immediately.
            Intent intent = new Intent(this.context, MessageQueueService.class);
            this.context.startService(intent);
            return true;
        }
        return false;
    }
}
