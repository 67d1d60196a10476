/*
 * Exercises the content provider through the store classes rather than raw URIs. storeTopic writes
 * one topic, two messages and one like, and the tests read them back through loaders and the
 * fromCursor converters. Each test expects an empty database at its start, as its counts of 1 and
 * 3 show. The tests cover the joined views (last message, like counts), the ignoring of repeated
 * cloud ids, and one wipe URI clearing all tables.
 */
package com.lorvevio.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;

import com.google.api.client.util.DateTime;
import com.lorvevio.api.model.Like;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.Topic;
import com.lorvevio.data.likes.LikeStore;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.provider.contract.WipeContract;
import com.lorvevio.topics.TopicStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * BlurProvider through the stores as the app calls them: a pushed topic (TopicStore.insertTopic),
 * its synced messages (MessageStore.insertAll) and fetched likes (LikeStore.attachLikes), read back
 * through the loaders on the topics_full and messages_full views.
 */
@RunWith(RobolectricTestRunner.class)
public class BlurProviderTest {
    /**
     * The topic's cloud id, which differs from the local row id the provider assigns.
     */
    private static final long CLOUD_TOPIC = 10L;

    /**
     * JUnit builds a new instance per test, so these stores are made fresh for every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final TopicStore topics = new TopicStore(context);
    private final MessageStore messages = new MessageStore(context);

    private static Message message(long cloudId, String text, long createdAt) {
        // All messages share an owner and status 1; only the cloud id, text and creation time
        // vary.
        return new Message().setId(cloudId).setText(text).setOwner("ann")
                .setCreatedDate(new DateTime(createdAt)).setStatus(1);
    }

    /** Stores topic 10 with messages 20 ("first", t=1000) and 21 ("second", t=2000), one like on 21 from another device. */
    private long storeTopic() {
        // parseId reads the local row id from the returned URI; a duplicate returns null and would
        // throw here, so storeTopic needs an empty topics table.
        long topicId = ContentUris.parseId(topics.insertTopic(new Topic().setId(CLOUD_TOPIC).setTitle("Lunch")
                .setOwner("ann").setCreatedDate(new DateTime(500L))));
        // The messages go in newest first (21 at 2000, then 20 at 1000), so the later reads show
        // ordering by time, not by insertion; insertAll returns the rows added, 2.
        assertEquals(2, messages.insertAll(topicId, Arrays.asList(message(21L, "second", 2000L), message(20L, "first", 1000L))));
        // The like refers to the cloud topic 10 and cloud message 21, not to local ids.
        new LikeStore(context).attachLikes(CLOUD_TOPIC, Collections.singletonList(new Like().setId(30L)
                .setTopicId(CLOUD_TOPIC).setMessageId(21L).setLikeDate(new DateTime(3000L)).setDeviceId("bob-device")));
        return topicId;
    }

    @Test
    public void storesTopicMessagesAndLikesAndReadsThemThroughTheViews() {
        long topicId = storeTopic();

        Cursor topicCursor = topics.queryAll().loadInBackground();
        assertEquals(1, topicCursor.getCount());
        topicCursor.moveToFirst();
        Topic topic = TopicStore.fromCursor(topicCursor);
        assertEquals(topicId, (long) topic.getLocalId());
        assertEquals(CLOUD_TOPIC, (long) topic.getId());
        assertEquals("Lunch", topic.getTitle());
        // The topics view carries the newest message: "second" at 2000 beats "first" at 1000,
        // although it was inserted first.
        assertEquals("second", topic.getLastMessage());
        assertEquals(2000L, (long) topic.getLastMessageTime());
        topicCursor.close();

        // The first row is "first" at 1000, so messages come back oldest first.
        Cursor messageCursor = messages.createLoader(topicId, true).loadInBackground();
        assertEquals(2, messageCursor.getCount());
        messageCursor.moveToFirst();
        Message first = MessageStore.fromCursor(messageCursor);
        messageCursor.moveToNext();
        Message second = MessageStore.fromCursor(messageCursor);
        messageCursor.close();
        assertEquals("first", first.getText());
        assertEquals(0, (int) first.getLikeCount());
        assertEquals("second", second.getText());
        assertEquals(topicId, (long) second.getTopicId());
        // The like from "bob-device" raises likeCount to 1 but leaves currentLike at 0.
        assertEquals(1, (int) second.getLikeCount());
        assertEquals(0, (int) second.getCurrentLike());
    }

    @Test
    public void duplicateCloudIdsAreIgnored() {
        long topicId = storeTopic();

        // A second topic with cloud id 10 is refused with a null URI, and the stored title stays
        // "Lunch".
        assertNull(topics.insertTopic(new Topic().setId(CLOUD_TOPIC).setTitle("Lunch again")
                .setOwner("bob").setCreatedDate(new DateTime(600L))));
        assertEquals(1, topics.count());
        assertEquals("Lunch", topics.getTopic(topicId).getTitle());

        // Only cloud id 22 is new; 20 already exists, so insertAll returns 1 and the total goes
        // from 2 to 3.
        assertEquals(1, messages.insertAll(topicId, Arrays.asList(message(20L, "first again", 1500L), message(22L, "third", 4000L))));
        assertEquals(3, messages.countAll());
    }

    @Test
    public void wipeEmptiesTheTables() {
        long topicId = storeTopic();
        LikeStore likes = new LikeStore(context);
        // The like must exist before the wipe, so the null afterwards proves it was deleted.
        assertNotNull(likes.latestLike(topicId));

        // One delete on the wipe URI clears topics, messages and likes together.
        context.getContentResolver().delete(WipeContract.wipeUri, null, null);

        assertEquals(0, topics.count());
        assertEquals(0, messages.countAll());
        assertNull(likes.latestLike(topicId));
    }
}
