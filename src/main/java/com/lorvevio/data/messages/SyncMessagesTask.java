/*
 * Downloads the messages of each given topic from the endpoint off the main thread and
 * bulk-inserts them through MessageStore. MessageStore.sync passes a Topic array to execute, and
 * syncTopics walks it in order, storing each topic's items under that topic's local ID. After each
 * topic it publishes the local ID and item count, which onProgressUpdate turns into
 * listener.onProgress calls on the main thread. The final Boolean goes to listener.onFinished.
 */
package com.lorvevio.data.messages;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.MessageList;
import com.lorvevio.api.model.Topic;

import java.io.IOException;
import java.util.List;

public class SyncMessagesTask extends AsyncTask {

    private BlurServicesClient api   = null;
    private MessageStore store = null;
    private MessageSyncListener listener = null;

    public SyncMessagesTask(MessageStore store,
                            BlurServicesClient api,
                            MessageSyncListener listener) {

        this.api = api;
        this.store = store;
        this.listener = listener;
    }

    protected Boolean syncTopics(Topic... topics) {

        if (topics == null || topics.length == 0) {
            throw new IllegalArgumentException("List of topics can't be null or empty");
        }

        Boolean result = false;

        try {
            // One IOException ends the loop, so later topics are skipped and the result stays
            // false even if earlier topics were already stored.
            for (Topic topic : topics) {
                MessageList allMessages =
                            this.api.messageResource()
                                                  .listMessagesByTopic(topic.getId())
                                                  .execute();
                List<Message> messages = allMessages.getItems();

                if (messages != null) {
                    this.store.insertAll(topic.getLocalId(), messages);
                    // Progress reports the number of items received, not the count that insertAll
                    // returns.
                    this.publishProgress(topic.getLocalId(), messages.size());
                }
            }
            result = true;
        } catch (IOException e) {
            Log.w("Blur", "Could not load all messages: " + e.getMessage());
        }

        return result;
    }

    protected void notifyDone(Boolean result) {

        if (this.listener != null) {
            this.listener.onFinished(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The cast holds because execute receives the Topic array itself as its varargs array.
        return this.syncTopics((Topic[])params);
    }

    @Override
    protected void onPostExecute(Object object) {

        this.notifyDone((Boolean)object);
    }

    @Override
    protected void onProgressUpdate(Object... values) {

        Long topicId = (Long)values[0];
        int syncCount = ((Integer)values[1]).intValue();

        if (this.listener != null) {
            this.listener.onProgress(topicId, syncCount);
        }
    }
}
