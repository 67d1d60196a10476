package com.lorvevio.data.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lorvevio.R;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.Topic;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.core.notification.NotificationHelper;
import com.lorvevio.session.AccountManager;
import com.lorvevio.topics.TopicStore;
import com.lorvevio.provider.contract.MessageContract;
import com.lorvevio.service.ResyncService;
import com.google.api.client.util.DateTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Handles push notifications used to sync messages/topics that the user didn't create.
 *
 */
public class PushHandler {

    private TopicStore            topicStore           = null;
    private MessageStore messageStore = null;
    private AccountManager deviceHelper = null;
    private Context context;

    public PushHandler(Context context) {
        this.context = context;
        this.topicStore = new TopicStore(this.context);
        this.messageStore = new MessageStore(this.context);
        this.deviceHelper = new AccountManager(this.context);
    }

    /**
     * Parses a push timestamp into a DateTime. A string that does not match the chosen pattern is
     * rethrown as a NullPointerException, so a bad date aborts the whole parse of the push.
     */
    private DateTime parseDate(String dateString) {

        DateFormat parser;

        // The debug resource picks the pattern. The debug pattern reads a numeric zone offset such
        // as "+0000", while the other pattern expects a literal 'Z' suffix.
        if (this.context.getResources().getBoolean(R.bool.debug)) {    // Debug
            parser = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ"
            );
        } else {
            parser = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"            // Important! the create date time string always ends with a 'Z'
            );
            // The literal 'Z' carries no zone information to the parser, so UTC must be set
            // explicitly. Without it the time would be read in the device's default zone.
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        Date parsedDate = null;
        DateTime date = null;
        try {
            parsedDate = parser.parse(dateString);
            date = new DateTime(parsedDate);
        } catch (ParseException e) {
            throw new NullPointerException("Could not parse new object received create date time by gcm.");
        }

        return date;
    }

    /**
     * Saves a new message. Requests a resync when its topic can't be found locally.
     *
     * @param message
     */
    private void handleMessage(Message message) {

        // Only messages from other users are stored. The user's own messages are already local.
        if (!message.getOwner().equals(this.deviceHelper.getNickname())) {

            Long localTopicId = this.topicStore.getLocalId(message.getTopicId());

            // A message whose topic is unknown here cannot be linked to a local row. The whole
            // database is resynced instead, and this message is not inserted by this call.
            if (localTopicId == null) {
                // Topic not found locally, request a resync
                this.requestResync();

            } else {

                // The cloud topic ID is replaced by the local one before insertion. Later code
                // reads the message in local terms.
                message.setTopicId(localTopicId);
                Uri messageUri = this.messageStore.insertMessage(localTopicId, message);

                // A null URI means the provider did not insert the row. In that case no
                // notification is shown.
                if (messageUri != null) {
                    NotificationHelper helper = new NotificationHelper(this.context);
                    helper.notifyNewMessages();
                }
            }
        }
    }

    /**
     * Saves a new topic.
     *
     * @param topic
     */
    private void handleTopic(Topic topic) {

        // As with messages, topics owned by this user are skipped.
        if (!topic.getOwner().equals(this.deviceHelper.getNickname())) {
            this.topicStore.insertTopic(topic);
        }
    }


    /**
     * Request topics and messages to be synced.
     * Sets the sync_db flag and starts the ResyncService.
     */
    public void requestResync() {

        // The flag is written with commit() rather than apply(), so it is persisted before the
        // service starts and can read it.
        PreferenceManager.getDefaultSharedPreferences(this.context)
                .edit()
                .putBoolean("sync_db", true)
                .commit();

        // Send an intent to immediately start the ResyncService
        Intent intent = new Intent(this.context, ResyncService.class);
        this.context.startService(intent);
    }

    /**
     * Parse the push data into a Topic and store it.
     *
     * @param topicData
     */
    public void onTopic(Map<String, Object> topicData) {

        // Null or empty push data is ignored silently.
        if (topicData != null && !topicData.isEmpty()) {
            Topic topic = parseTopic(topicData);
            this.handleTopic(topic);
        }
    }

    /**
     * Clears the sync_db flag.
     */
    public void clearSyncFlag() {
        PreferenceManager.getDefaultSharedPreferences(this.context)
                .edit()
                .putBoolean("sync_db", false)
                .commit();
    }

    /**
     * Parse the push data into a Message and store it.
     *
     * @param messageData A map with the data part of a push containing the new message
     */
    public void onMessage(Map<String, Object> messageData) {

        if (messageData != null && !messageData.isEmpty()) {
            Message message = parseMessage(messageData);
            this.handleMessage(message);
        }
    }

    /**
     * Creates a Topic from a Map object.
     *
     * @param topicData
     * @return
     */
    private Topic parseTopic(Map<String, Object> topicData) {
        Topic topic = new Topic();
        // Numeric push values arrive as Double, so a missing or non-Double "id" throws here.
        topic.setId(((Double) topicData.get("id")).longValue());
        topic.setCreatedDate(this.parseDate((String) topicData.get("createdDate")));
        topic.setOwner((String) topicData.get("owner"));
        topic.setTitle((String) topicData.get("title"));
        return topic;
    }

    /**
     * Creates a Message from a push's data
     *
     * @param messageData A map containing the new GCM body
     * @return A new Message, populated with the data in the GCM body
     */
    private Message parseMessage(Map<String, Object> messageData) {
        // Numeric values arrive as Double in the push data
        Message message = new Message();
        message.setId(((Double) messageData.get("id")).longValue());
        message.setTopicId(((Double) messageData.get("topicId")).longValue());
        message.setCreatedDate(this.parseDate((String) messageData.get("createdDate")));
        message.setOwner((String) messageData.get("owner"));
        message.setText((String) messageData.get("text"));
        // Pushed messages are stored as pending, not sent.
        message.setStatus(MessageContract.STATUS_PENDING);
        return message;
    }
}
