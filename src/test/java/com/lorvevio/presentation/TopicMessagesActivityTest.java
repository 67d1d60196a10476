/*
 * These tests cover the message screen for one topic. setUp creates that topic through TopicStore
 * and pulls one colleague message into it with MessageStore.sync. open builds the activity from
 * the extras the new-topic screen sends, then waits for the synced message row. The tests post,
 * like and share through row views. They check results in the local store through stored, in
 * started services and intents, and on the server through ApiClient.
 */
package com.lorvevio.presentation;

import static com.lorvevio.TestBackend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.Topic;
import com.lorvevio.cloud.ApiClient;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.data.messages.MessageSyncListener;
import com.lorvevio.provider.contract.MessageContract;
import com.lorvevio.service.MessageQueueService;
import com.lorvevio.session.AccountManager;
import com.lorvevio.stub.BlurServer;
import com.lorvevio.topics.TopicStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicMessagesActivityTest {
    private BlurServer server;
    private Application context;
    private Topic topic;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(server, context, "ann@acme.example", "ann", 7);
        TestBackend.joinSubgroup(server, context, "Berlin office", "DE");

        // The topic is created as the new-topic screen does, and a colleague's message is synced as
        // the first sync does.
        Topic[] created = new Topic[1];
        // createTopic reports through a callback, so a one-element array carries the result out of
        // the lambda and await polls until it is set.
        new TopicStore(context).createTopic(new Topic().setTitle("Lunch").setOwner("ann")
                .setCreatedDate(new DateTime(System.currentTimeMillis()))
                .setSubgroup(new AccountManager(context).getSubgroup()), t -> created[0] = t);
        TestBackend.await(() -> created[0] != null);
        topic = created[0];
        // The message is saved under the topic's server id; the sync below then copies it into the
        // local store.
        server.saveMessage(topic.getId(), "bob", "Pizza at noon?");
        boolean[] synced = new boolean[1];
        // onFinished sets the flag whatever result it reports, and progress updates are ignored.
        new MessageStore(context).sync(Collections.singletonList(topic), new MessageSyncListener() {
            @Override
            public void onFinished(boolean result) {
                synced[0] = true;
            }

            @Override
            public void onProgress(Long topicId, int syncCount) {
            }
        });
        TestBackend.await(() -> synced[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TopicMessagesActivity open() {
        Intent intent = new Intent(context, TopicMessagesActivity.class)
                .putExtra("topic_title", topic.getTitle())
                .putExtra("topic_id", topic.getLocalId());
        TopicMessagesActivity activity = Robolectric.buildActivity(TopicMessagesActivity.class, intent).setup().get();
        TestBackend.await(() -> row(activity, "Pizza at noon?") != null);
        return activity;
    }

    /** The list row showing this message text, null while it is not shown. */
    private static View row(TopicMessagesActivity activity, String text) {
        TextView messageText = findText(activity.mListView, text);
        // The row is taken to be the text view's parent.
        return messageText == null ? null : (View) messageText.getParent();
    }

    private Message stored(String text) {
        // Calling loadInBackground on the test thread returns the cursor synchronously. The
        // finally block closes it even when a match returns early.
        Cursor cursor = new MessageStore(context).createLoader(topic.getLocalId(), false).loadInBackground();
        try {
            while (cursor.moveToNext()) {
                Message message = MessageStore.fromCursor(cursor);
                if (text.equals(message.getText())) {
                    return message;
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void messagesShownUnderTodaysHeader() {
        TopicMessagesActivity activity = open();

        assertEquals("Lunch", activity.getSupportActionBar().getTitle());
        View row = row(activity, "Pizza at noon?");
        assertEquals("bob", ((TextView) row.findViewById(R.id.list_item_sticky_header_nickname)).getText().toString());
        // The header for today appears in the list above the synced message.
        assertNotNull(findText(activity.mListView, context.getString(R.string.today)));
    }

    @Test
    public void postedMessageIsQueuedThenSentAndShownAsSent() throws Exception {
        TopicMessagesActivity activity = open();
        activity.findViewById(R.id.topic_messages_btn_new_message).performClick();
        assertEquals(View.VISIBLE, activity.mContainerNewMessage.getVisibility());

        // The spaces around the text are stripped before storing, since stored finds the message
        // by the trimmed text.
        activity.mTxtNewMessage.setText("  Yes, at noon  ");
        activity.findViewById(R.id.message_send_btn).performClick();

        // Queued: stored unsent, the queue service started, and the row spins.
        assertEquals(MessageContract.STATUS_QUEUED, stored("Yes, at noon").getStatus());
        // Robolectric only records that the service was started, so the test builds and runs it
        // below.
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(MessageQueueService.class.getName(), service.getComponent().getClassName());
        TestBackend.await(() -> row(activity, "Yes, at noon") != null);
        View sending = row(activity, "Yes, at noon").findViewById(R.id.list_item_sticky_header_sending_progress);
        assertEquals(View.VISIBLE, sending.getVisibility());

        // Sent by the queue service through message/save, then shown as sent.
        Robolectric.buildService(MessageQueueService.class, service).create().startCommand(0, 1);
        // Waits until both the stored status is sent and the row's sending spinner is hidden.
        TestBackend.await(() -> MessageContract.STATUS_SENT.equals(stored("Yes, at noon").getStatus())
                && row(activity, "Yes, at noon").findViewById(R.id.list_item_sticky_header_sending_progress)
                        .getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(activity, "Yes, at noon")
                .findViewById(R.id.list_item_sticky_header_sending_ok).getVisibility());

        List<Message> onServer = ApiClient.create(context).messageResource()
                .listMessagesByTopic(topic.getId()).execute().getItems();
        // The server now holds two messages: the synced one and the one just posted.
        assertEquals(2, onServer.size());
        assertTrue(onServer.stream().anyMatch(m -> "Yes, at noon".equals(m.getText()) && "ann".equals(m.getOwner())));
    }

    @Test
    public void emptyMessageIsNotSent() {
        TopicMessagesActivity activity = open();
        activity.findViewById(R.id.topic_messages_btn_new_message).performClick();
        activity.mTxtNewMessage.setText("   ");
        activity.findViewById(R.id.message_send_btn).performClick();

        // For a blank message, no service starts, the store still holds only the synced message,
        // and the composer stays open.
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(1, new MessageStore(context).countAll());
        assertEquals(View.VISIBLE, activity.mContainerNewMessage.getVisibility());
    }

    @Test
    public void likeIsSentAndCountedAndASecondLikeRefused() throws Exception {
        TopicMessagesActivity activity = open();
        View like = row(activity, "Pizza at noon?").findViewById(R.id.list_item_sticky_header_social_icon_like);

        like.performClick();
        // The counter reads "x1" immediately; the wait then covers the stored like count and the
        // current like being saved.
        assertEquals("x1", ((TextView) row(activity, "Pizza at noon?")
                .findViewById(R.id.list_item_sticky_header_social_icon_like_counter)).getText().toString());
        TestBackend.await(() -> stored("Pizza at noon?").getLikeCount() == 1
                && stored("Pizza at noon?").getCurrentLike() == 1);

        // A second like is refused with the already-liked text. Listing likes from time 0 shows
        // the server still holds one.
        like.performClick();
        TestBackend.await(() -> findText(activity.getWindow().getDecorView(),
                context.getString(R.string.like_already_like)) != null);
        assertEquals(1, ApiClient.create(context).messageResource()
                .listLikeByTopic(new DateTime(0L), topic.getId()).execute().getItems().size());
    }

    @Test
    public void shareSendsTheMessageText() {
        TopicMessagesActivity activity = open();
        row(activity, "Pizza at noon?").findViewById(R.id.list_item_sticky_header_social_icon_share).performClick();

        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        // The share text starts with the author's nickname and the quoted message, and startsWith
        // allows more text after it.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("bob says: \"Pizza at noon?\""));
    }
}
