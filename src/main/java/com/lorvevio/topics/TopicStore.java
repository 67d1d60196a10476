/*
 * Maps topics between the server model and the local topic content provider, and starts the
 * background tasks that create and fetch topics. Reads go through the content resolver using the
 * two column projections, and fromCursor turns a row back into a Topic. Writes store only the
 * cloud id, owner, creation time and title. The tasks call back into saveTopic and syncTopics,
 * which insert rows and then copy the provider's local _id onto each Topic, so callers hold both
 * ids.
 */
package com.lorvevio.topics;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.api.model.Topic;
import com.lorvevio.cloud.ApiClient;
import com.lorvevio.session.AccountManager;
import com.lorvevio.provider.contract.TopicContract;
import com.google.api.client.util.DateTime;

import java.util.List;

public class TopicStore {
    private Context context         = null;
    private BlurServicesClient api  = null;

    public TopicStore(Context context) {
        this.context    = context;
        this.api        = ApiClient.create(context);
    }

    /**
     * Holds only the core columns. A cursor built from it lacks the four extra columns, so
     * fromCursor leaves those fields unset.
     */
    private static final String[] PROJECTION = {
            "_id",
            "cloud_id",
            "created_by",
            "created_at",
            "title"
    };

    private static final String[] FULL_PROJECTION = {
            "_id",
            "cloud_id",
            "created_by",
            "created_at",
            "title",
            "unread_count",
            "hot_index",
            "last_message",
            "last_message_time"
    };

    public CursorLoader queryAll() {
        final String selection = null;
        final String[] args = null;
        // Topics with a hot index over 30 sort first, and each group is ordered by newest last
        // message. A topic at 40 from yesterday therefore comes before one at 10 from a minute
        // ago.
        final String sortOrder = "hot_index > 30 DESC, last_message_time DESC";
        return new CursorLoader(context, TopicContract.CONTENT_URI, FULL_PROJECTION, selection, args, sortOrder);
    }

    /**
     * Reads the row the cursor is on now, so the caller must have moved it there. An empty cursor
     * yields null.
     */
    public static Topic fromCursor(Cursor cursor) {
        Topic topic = null;
        if(cursor.getCount() > 0) {
            topic = new Topic();
            int id = cursor.getColumnIndex("_id");
            topic.setLocalId(cursor.getLong(id));

            int cid = cursor.getColumnIndex("cloud_id");
            topic.setId(cursor.getLong(cid));

            int title = cursor.getColumnIndex("title");
            topic.setTitle(cursor.getString(title));

            int owner = cursor.getColumnIndex("created_by");
            topic.setOwner(cursor.getString(owner));

            int time = cursor.getColumnIndex("created_at");
            // created_at holds epoch milliseconds, as written by toValues.
            topic.setCreatedDate(new DateTime(cursor.getLong(time)));

            // getColumnIndex returns -1 for a column missing from the projection, and this check
            // then skips it.
            int unread = cursor.getColumnIndex("unread_count");
            if(unread > 0) {
                topic.setUnreadCount(cursor.getInt(unread));
            }

            int hot = cursor.getColumnIndex("hot_index");
            if(hot > 0) {
                topic.setHotIndex(cursor.getInt(hot));
            }

            int lastMsg = cursor.getColumnIndex("last_message");
            if(lastMsg > 0) {
                topic.setLastMessage(cursor.getString(lastMsg));
            }

            int lastTimeIndex = cursor.getColumnIndex("last_message_time");
            if(lastTimeIndex > 0) {
                long lastTime = cursor.getLong(lastTimeIndex);
                topic.setLastMessageTime(lastTime);
            }
        }
        return topic;
    }

    public Topic getTopic(Long id) {
        String selection    = "_id=" + id;
        Cursor cursor       = context.getContentResolver().query(TopicContract.CONTENT_URI, PROJECTION, selection, null, null);
        if(cursor != null) {
            try{
                if(cursor.moveToFirst()) {
                    return fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        // Reached when the query returns no cursor or no row, so callers get an exception rather
        // than null.
        throw new IllegalArgumentException("No such topic with this id: " + id);
    }

    public Uri insertTopic(Topic topic) {
        ContentValues values = toValues(topic);
        return context.getContentResolver().insert(TopicContract.CONTENT_URI, values);
    }

    public int count() {
        String requestCol           = "_id";
        Cursor cursor               = context.getContentResolver().query(TopicContract.CONTENT_URI, new String[]{ requestCol }, null, null, null);
        if(cursor != null) {
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    public Long getCloudId(final Long localId) {
        String requestCol       = "cloud_id";
        String selection        = "_id=" + localId;
        Cursor cursor           = context.getContentResolver().query(TopicContract.CONTENT_URI, new String[]{ requestCol }, selection, null, null);
        if(cursor != null) {
            try {
                while(cursor.moveToFirst()) return cursor.getLong(0);
            } finally {
                cursor.close();
            }
        }
        // The loop above returns on its first pass, so only the first matching row counts. No
        // match gives 0.
        return 0L;
    }

    public Long getLocalId(final Long cloudId) {
        String requestCol = "_id";
        String selection  = "cloud_id=" + cloudId;
        Cursor cursor     = context.getContentResolver().query(TopicContract.CONTENT_URI, new String[]{requestCol}, selection, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToFirst()) return cursor.getLong(0);
            } finally {
                cursor.close();
            }
        }
        // Unlike getCloudId, a missing row gives null here, and syncTopics stores that as the
        // local id.
        return null;
    }

    private ContentValues toValues(Topic topic) {
        ContentValues values = new ContentValues();
        values.put("cloud_id", topic.getId());
        values.put("created_by", topic.getOwner());
        // The creation date must be set; it is stored as epoch milliseconds.
        values.put("created_at", topic.getCreatedDate().getValue());
        values.put("title", topic.getTitle());
        return values;
    }

    private int insertAll(List<Topic> topics) {
        int inserted = 0;
        // An empty list skips the provider call and returns 0.
        if(topics.size() > 0) {
            ContentValues[] values = new ContentValues[topics.size()];
            for(int i = 0; i < topics.size(); i++) {
                values[i] = toValues(topics.get(i));
            }
            inserted = context.getContentResolver().bulkInsert(TopicContract.CONTENT_URI, values);
        }
        return inserted;
    }

    List<Topic> syncTopics(List<Topic> topics) {
        insertAll(topics);

        // Assign local ids
        for (Topic topic : topics) {
            // Runs one query per topic after the bulk insert. If several rows share a cloud id,
            // the first one returned is used.
            topic.setLocalId(getLocalId(topic.getId()));
        }
        return topics;
    }

    /**
     * Save it locally, and assign its local id
     */
    Topic saveTopic(Topic topic) {
        // Append to db table
        Uri uri = insertTopic(topic);
        // The provider's insert URI ends in the new row id, so a URI ending in /12 gives 12.
        long topicLocal = ContentUris.parseId(uri);
        topic.setLocalId(topicLocal);
        return topic;
    }

    public void createTopic(Topic topic, TopicCallback callback) {
        new CreateTopicTask(this, context, api, callback).execute(topic);
    }

    public void fetchTopics(TopicListCallback callback) {
        // The current subgroup is read from preferences on every call. Without one, nothing is
        // fetched and the callback is never called.
        AccountManager account = new AccountManager(context);
        Subgroup subgroup = account.getSubgroup();
        if (subgroup != null) {
            new FetchTopicsTask(context, this, api, callback).execute(subgroup);
        }
    }
}
