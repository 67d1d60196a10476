/*
 * Posts one app notification summarising pending messages, or plays only a short sound when the
 * first pending message is in the topic already on screen. notifyNewMessages is the entry point:
 * it checks the master preference and loads pending messages from MessageStore. handleNewMessages
 * then picks the title and body and counts topics, createStyle builds the expanded inbox lines,
 * and createContentIntent builds the tap target. showNotification posts the result under the fixed
 * id 1, so each post replaces the last one. currentTopicId is static and shared by every instance,
 * and the dismissed flag is cleared on each post and set by cancelAllNotifications.
 */
package com.lorvevio.core.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.app.NotificationCompat.InboxStyle;

import com.lorvevio.R;
import com.lorvevio.api.model.Message;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.topics.TopicStore;
import com.lorvevio.presentation.MainActivity;
import com.lorvevio.presentation.TopicMessagesActivity;
import com.lorvevio.receiver.NotificationBroadcastReceiver;
import com.lorvevio.util.NotificationUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotificationHelper {

    /**
     * Topic id of the message screen currently shown, set through setCurrentTopicId; null means no
     * topic screen, so every batch of pending messages gets a full notification.
     */
    private static Long currentTopicId = null;
    /**
     * Held weakly so the system can reclaim the bitmap between notifications; loadLargeIcon
     * decodes it again once the reference is cleared.
     */
    private WeakReference<Bitmap> iconRef = null;
    Context context;
    TopicStore topicStore;
    MessageStore messageStore;

    /**
     * Each helper builds its own stores over the given context; TopicStore supplies titles and
     * MessageStore the pending list and the shouldNotify check.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        topicStore = new TopicStore(context);
        messageStore = new MessageStore(context);
    }

    /**
     * Used as the delete intent, so swiping the notification away sends the cancel action to
     * NotificationBroadcastReceiver. Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier
     * PendingIntent of the same shape.
     */
    private PendingIntent cancelPendingIntent(Context c) {
        Intent cancelIntent = new Intent(c, NotificationBroadcastReceiver.class);
        cancelIntent.setAction("com.blur.intent.CANCEL_NOTIFICATION");
        return PendingIntent.getBroadcast(c, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * With one topic the intent opens TopicMessagesActivity for the first message's topic,
     * carrying its title and id as extras; otherwise it opens MainActivity. The list must be
     * non-empty when singleTopic is true.
     */
    private PendingIntent createContentIntent(List<Message> messages, boolean singleTopic){

        Intent intent;
        PendingIntent messagePendingIntent;
        if (singleTopic) {
            //starts topicMessageActivity with the relevant info
            Message m = messages.get(0);
            intent = new Intent(context, TopicMessagesActivity.class);
            intent.putExtra("topic_title", topicStore.getTopic(m.getTopicId()).getTitle());
            intent.putExtra("topic_id", m.getTopicId());
        } else {

            // starts MainActivity
            intent = new Intent(context, MainActivity.class);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        //replicates the parent activities.
        if (singleTopic)
            stackBuilder.addParentStack(TopicMessagesActivity.class);
        stackBuilder.addNextIntent(intent);

        // FLAG_CANCEL_CURRENT drops the previous PendingIntent with request code 0, so the new
        // topic extras are the ones delivered on tap.
        messagePendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        return messagePendingIntent;
    }

    /**
     * Returns null for a null or empty list, and setStyle then receives null. With zero or one
     * topic the header is that topic's title and lines are built with the flag false. With several
     * topics the header is the app name and lines use the flag true.
     */
    private InboxStyle createStyle(List<Message> messages, int topicCount) {
        InboxStyle messageStyle;
        if (messages != null && messages.size() > 0) {
            messageStyle =new InboxStyle();
            if( topicCount <= 1){
                messageStyle.setBigContentTitle(topicStore.getTopic(messages.get(0).getTopicId()).getTitle());
                for(final Message m: messages)
                    messageStyle.addLine(NotificationUtils.buildMessageText(m, false, topicStore));
            }else {
                messageStyle.setBigContentTitle(context.getString(R.string.app_name));
                for(final Message m: messages)
                    messageStyle.addLine(NotificationUtils.buildMessageText(m,true,topicStore));
            }
            String summary = NotificationUtils.buildSummaryText(context, messages, topicCount);
            // The summary line is set only when buildSummaryText returns non-empty text.
            if (!summary.isEmpty()) {
                messageStyle.setSummaryText(summary);
            }
        }else {
            // Default
            messageStyle = null;
        }

        return messageStyle;
    }

    /**
     * Static, so the value applies to every NotificationHelper instance.
     */
    public static void setCurrentTopicId(Long id){
        NotificationHelper.currentTopicId = id;
    }

    /**
     * The notification is always built and posted. Lights, sound and vibration are added only when
     * shouldNotify agrees, otherwise it is posted without them.
     */
    private void showNotification(String title, String message, InboxStyle messageStyle,
                                    PendingIntent messagePendingIntent, Message m) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.new_message_small)
                .setLargeIcon(loadLargeIcon()).setContentTitle(title)
                .setContentText(message)
                .setContentIntent(messagePendingIntent)
                .setAutoCancel(true)
                .setStyle(messageStyle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setDeleteIntent(cancelPendingIntent(context));

        if (NotificationUtils.shouldNotify(context, messageStore, m)){
            // The notification time is recorded only on the alerting path, not for silent updates.
            NotificationUtils.recordNotificationTime(context);
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                    "enable_led", true)) {
                // LED blinks 800 ms on and 400 ms off; each alert below has its own preference,
                // which defaults to on.
                mBuilder.setLights(13369599, 800, 400);
            }
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                    "activate_sound_notifications", true)) {
                // With no stored URI the default empty string is what gets parsed.
                mBuilder.setSound(Uri.parse(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("current_notification_uri", "")));
            }
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                    "activate_vibrate", true)) {
                // Vibration pattern: wait 800 ms, then vibrate 800 ms.
                mBuilder.setVibrate(new long[]{800, 800});
            }
        }
        // Cleared before posting, so a later read sees the notification as showing again.
        NotificationUtils.setNotificationDismissed(context, false);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is fixed, so a new batch updates the existing notification rather than adding a
        // second one.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Callers pass a non-empty list. Only the first message's topic is compared with
     * currentTopicId, even when later messages belong to other topics.
     */
    private void handleNewMessages(List<Message> messages){
        Message firstMessage = messages.get(0);
        if (currentTopicId != null && currentTopicId.equals(firstMessage.getTopicId())) {
            // We are already on that topic's messages.  Play another sound to notify
            // and not do anything else.
            MediaPlayer m = MediaPlayer.create(context, R.raw.blop);
            // A freshly created player is not playing yet, so this branch runs. Releasing it on
            // completion frees the player after the sound ends.
            if (!m.isPlaying()) {
                m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                m.start();
            }
        } else
        {
            String title;
            String message;
            // Title of the notification (bolded line at top)
            // 1 message
            if (messages.size() == 1) {
                Message m = messages.get(0);
                title = topicStore.getTopic(m.getTopicId()).getTitle();
                // Message body (second line of the notification)
                message = NotificationUtils.buildMessageText(
                        m, false, topicStore);
            } else {
                // More than 1 message
                title = context.getResources().getString(
                        R.string.app_name);
                message = context.getResources().getString(R.string.new_messages);
            }

            // Example: three messages in one topic give a count of 1. The view is headed by that
            // topic's title and a tap opens the topic. Messages from two topics give 2, the
            // app-name header and MainActivity.
            int topicCount = NotificationUtils.countTopics(messages, topicStore);
            boolean singleTopic = topicCount <= 1;
            showNotification(title, message, createStyle(messages, topicCount)
                   ,createContentIntent(messages, singleTopic), firstMessage);
        }
    }

    /**
     * Returns the cached bitmap, decoding the resource only when no reference exists or it has
     * been cleared.
     */
    private Bitmap loadLargeIcon(){
        Bitmap icon = null;

        if (iconRef == null||iconRef.get() == null) {
            icon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.blur_icon);
            iconRef = new WeakReference<>(icon);
        }
        // The local icon variable still holds the freshly decoded bitmap, so it cannot be
        // reclaimed before this read.
        icon = iconRef.get();

        return icon;
    }

    /**
     * Does nothing when notifications are turned off (default on) or no message is pending.
     */
    public void notifyNewMessages() {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "activate_notifications", true)) {
                List<Message> messages = messageStore.listPending(false);
            if (messages != null && messages.size() > 0) {
                handleNewMessages(messages);
            }
        }
    }

    /**
     * The dismissed flag is set before every notification of this app is removed.
     */
    public void cancelAllNotifications() {
        NotificationUtils.setNotificationDismissed(context, true);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
}
