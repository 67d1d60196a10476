package com.lorvevio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorvevio.R;
import com.lorvevio.api.model.Message;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.topics.TopicStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Texts of the new-messages notification, and when it may alert (lights, sound, vibration).
 */
public final class NotificationUtils {

    /**
     * While a notification is showing, a new one alerts again only after this time.
     */
    private static final long QUIET_PERIOD_MS = 60 * 1000;

    /**
     * "owner: text", after "title - " of the message's local topic when withTopic.
     */
    public static String buildMessageText(Message message, boolean withTopic, TopicStore topicStore) {
        String text = message.getOwner() + ": " + message.getText();
        if (withTopic) {
            // The message's topic is expected to be in topicStore. Example: "Lunch - bob: Pizza?".
            text = topicStore.getTopic(message.getTopicId()).getTitle() + " - " + text;
        }
        return text;
    }

    /**
     * Empty for a single message, else the message count, and the topic count when more than one.
     */
    public static String buildSummaryText(Context context, List<Message> messages, int topicCount) {
        // An empty list and a single message both give an empty summary.
        if (messages.size() <= 1) {
            return "";
        }
        // Example: 5 messages in 2 topics use notification_summary_topics with 5 and 2. Five
        // messages in 1 topic use notification_summary with 5.
        if (topicCount > 1) {
            return context.getString(R.string.notification_summary_topics, messages.size(), topicCount);
        }
        return context.getString(R.string.notification_summary, messages.size());
    }

    /**
     * False when a newer message is already stored. Else true when the last notification was
     * dismissed or the quiet period has passed since the last alert.
     */
    public static boolean shouldNotify(Context context, MessageStore messageStore, Message message) {
        Message latest = messageStore.latest();
        // Only a strictly newer stored message suppresses the alert. An equal timestamp still
        // notifies.
        if (latest != null && latest.getCreatedDate().getValue() > message.getCreatedDate().getValue()) {
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("notification_dismissed", false)
                || System.currentTimeMillis() - preferences.getLong("last_notification_time", 0) > QUIET_PERIOD_MS;
    }

    public static void recordNotificationTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("last_notification_time", System.currentTimeMillis())
                .apply();
    }

    public static void setNotificationDismissed(Context context, boolean dismissed) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("notification_dismissed", dismissed)
                .apply();
    }

    /**
     * Number of distinct topics of the messages.
     */
    public static int countTopics(List<Message> messages, TopicStore topicStore) {
        // Counts by topic id, so several messages of one topic count once. An empty list gives 0.
        Set<Long> topicIds = new HashSet<>();
        for (Message message : messages) {
            topicIds.add(message.getTopicId());
        }
        return topicIds.size();
    }
}
