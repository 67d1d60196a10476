/*
 * Runs pushes recorded by the server through the app's receive path. Each recorded map becomes a
 * c2dm RECEIVE broadcast, GcmReceiver must start GcmService, and the test then runs
 * GcmService.onHandleIntent directly. setUp signs in, joins a subgroup and adds a second member,
 * so saving a topic or message on the server records pushes for this device. The delivered counter
 * holds the position in this device's push list: deliverNewPushes replays only what was recorded
 * since the previous call, and skipNewPushes jumps past it. The tests check stored messages,
 * notification id 1, the sync_db flag and any started ResyncService.
 */
package com.lorvevio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Message;
import com.lorvevio.core.notification.NotificationHelper;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.stub.BlurServer;
import com.lorvevio.topics.TopicStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Pushes recorded by the stand-in, delivered as GCM's RECEIVE broadcast through GcmReceiver, GcmService
 * and PushHandler; the resync they may request, and the notification they post.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BlurServer server;
    private Application app;
    private SharedPreferences prefs;
    private long subgroupId;
    /**
     * Index of the next push to deliver in this device's list; it starts at 0 with each test
     * instance.
     */
    private int delivered;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        TestBackend.signIn(server, app, "ann@acme.example", "ann", 7);
        subgroupId = TestBackend.joinSubgroup(server, app, "Paris", "FR");
        server.joinSubgroup(server.registerUser("bob@acme.example", "bob-device", "bob-gcm", "bob"), subgroupId);
        // The current topic is static and outlives a test, so it is cleared to keep one test's
        // value out of the next.
        NotificationHelper.setCurrentTopicId(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Broadcasts one push as GCM does and runs the GcmService that GcmReceiver starts. */
    private void deliver(Intent push) {
        // Every delivered push carries this category; the dropped-push test adds it too, so there
        // only login_state differs.
        push.addCategory("com.lorvevio");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver must start GcmService; the service then runs on the test thread.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GcmService.class, started).create().get().onHandleIntent(started);
    }

    /** Delivers the pushes the stand-in recorded for this device since the last call. */
    private void deliverNewPushes() {
        // The preference read here is the key this device's pushes are recorded under, the same
        // role "bob-gcm" plays for the second user.
        List<Map<String, String>> pushes = server.pushesFor(prefs.getString("di_mcg", null));
        // Continues from the saved index: with 3 pushes recorded and 1 delivered, only indexes 1
        // and 2 are broadcast, leaving delivered at 3.
        for (; delivered < pushes.size(); delivered++) {
            Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
            // Every recorded key and value becomes a string extra, as GCM delivers data.
            for (Map.Entry<String, String> extra : pushes.get(delivered).entrySet())
                push.putExtra(extra.getKey(), extra.getValue());
            deliver(push);
        }
    }

    private void skipNewPushes() {
        // Marks everything recorded so far as handled without broadcasting it.
        delivered = server.pushesFor(prefs.getString("di_mcg", null)).size();
    }

    private Notification notification() {
        // Notifications are read by id 1; null when none was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void messageFromAnotherUserIsStoredUnderItsTopicAndNotified() {
        long topicId = server.saveTopic(subgroupId, "bob", "Lunch");
        // Delivering the topic push first stores the topic locally, so the later message push
        // finds its topic.
        deliverNewPushes();
        Long localTopicId = new TopicStore(app).getLocalId(topicId);
        assertNotNull(localTopicId);

        server.saveMessage(topicId, "bob", "Pizza at noon?");
        deliverNewPushes();

        List<Message> pending = new MessageStore(app).listPending(false);
        assertEquals(1, pending.size());
        assertEquals(localTopicId, pending.get(0).getTopicId());
        assertEquals("Pizza at noon?", pending.get(0).getText());
        Notification notification = notification();
        assertEquals("Lunch", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("bob: Pizza at noon?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The topic was known, so no resync was started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void messageOfUnknownTopicRequestsResyncWhichBringsOthersMessagesOnly() {
        long topicId = server.saveTopic(subgroupId, "bob", "Lunch");
        // Skipping the topic push leaves the topic unknown locally, so the message push falls back
        // to a resync.
        skipNewPushes();
        // A message by the signed-in user is saved too; after the resync only the other user's
        // message is stored.
        server.saveMessage(topicId, "ann", "Mine");
        server.saveMessage(topicId, "bob", "Pizza at noon?");
        deliverNewPushes();

        assertTrue(prefs.getBoolean("sync_db", false));
        // Before the resync the message push has stored nothing and has only raised sync_db.
        assertEquals(0, new MessageStore(app).countAll());
        Intent resync = shadowOf(app).getNextStartedService();
        assertEquals(ResyncService.class.getName(), resync.getComponent().getClassName());
        Robolectric.buildService(ResyncService.class, resync).create().get().onHandleIntent(resync);
        // A completed resync clears sync_db.
        assertFalse(prefs.getBoolean("sync_db", true));

        // Any pushes the server recorded while the resync ran are delivered before the checks.
        deliverNewPushes();
        Long localTopicId = new TopicStore(app).getLocalId(topicId);
        assertNotNull(localTopicId);
        List<Message> messages = new MessageStore(app).listPending(false);
        assertEquals(1, messages.size());
        assertEquals("bob", messages.get(0).getOwner());
        assertEquals(localTopicId, messages.get(0).getTopicId());
        assertNotNull(notification());
    }

    @Test
    public void pushOfAnotherTypeRequestsResync() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // A message_type of deleted_messages carries no message, so the push only raises sync_db,
        // starts a resync and posts no notification.
        push.putExtra("message_type", "deleted_messages");
        push.putExtra("total_deleted", "3");
        deliver(push);

        assertTrue(prefs.getBoolean("sync_db", false));
        assertEquals(ResyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(notification());
    }

    @Test
    public void pushIsDroppedBeforeSignInCompletes() {
        // With login_state set to 5 the broadcast must start no service and leave sync_db unset.
        prefs.edit().putInt("login_state", 5).commit();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory("com.lorvevio");
        push.putExtra("message_type", "deleted_messages");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(prefs.getBoolean("sync_db", false));
    }

    @Test
    public void dismissingTheNotificationIsRecorded() throws Exception {
        long topicId = server.saveTopic(subgroupId, "bob", "Lunch");
        server.saveMessage(topicId, "bob", "Pizza at noon?");
        deliverNewPushes();
        // Posting the notification leaves notification_dismissed false.
        assertFalse(prefs.getBoolean("notification_dismissed", true));

        // Fires the notification's delete intent, as swiping it away would.
        notification().deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(prefs.getBoolean("notification_dismissed", false));
    }
}
