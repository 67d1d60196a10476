/*
 * Checks the connectivity broadcast path with Robolectric and a BlurServer per test. The first
 * test builds a full setup: a signed-in user, a shared subgroup with a second member, a topic
 * stored on the server and locally, and one queued unsent message. It then broadcasts
 * CONNECTIVITY_ACTION and expects MessageQueueService and then ResyncService to start. The
 * broadcast only records the started services, so the test runs onHandleIntent itself and reads
 * the server's push log for the second member. The other tests cover the offline case and a resync
 * with no subgroup stored.
 */
package com.lorvevio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.api.client.util.DateTime;
import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.Topic;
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
 * ConnectivityReceiver: when the network returns, the queued messages are sent through
 * MessageQueueService and a resync is started.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    private BlurServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void networkBackSendsQueuedMessage() throws Exception {
        TestBackend.signIn(server, app, "ann@acme.example", "ann", 7);
        long subgroupId = TestBackend.joinSubgroup(server, app, "Paris", "FR");
        // registerUser returns the new user's id, which joinSubgroup takes, so the second member's
        // device can receive the sent message.
        server.joinSubgroup(server.registerUser("bob@acme.example", "bob-device", "bob-gcm", "bob"), subgroupId);
        long topicId = server.saveTopic(subgroupId, "bob", "Lunch");
        TopicStore topicStore = new TopicStore(app);
        // The topic is stored locally with its cloud id, because messages are queued under the
        // local topic id.
        topicStore.insertTopic(new Topic().setId(topicId).setOwner("bob").setTitle("Lunch")
                .setCreatedDate(new DateTime(System.currentTimeMillis())));
        // Maps the cloud topic id to the local row id that queueMessage needs.
        Long localTopicId = topicStore.getLocalId(topicId);
        MessageStore messageStore = new MessageStore(app);
        messageStore.queueMessage(localTopicId, new Message().setOwner("ann").setText("On my way")
                .setCreatedDate(new DateTime(System.currentTimeMillis())));
        // Discards services started during setup, so the reads below see only what the broadcast
        // started.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        Intent queue = shadowOf(app).getNextStartedService();
        assertEquals(MessageQueueService.class.getName(), queue.getComponent().getClassName());
        // Read in start order: the queue first, then the resync.
        assertEquals(ResyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Runs the queue on the test thread, so its sends are done before the asserts.
        Robolectric.buildService(MessageQueueService.class, queue).create().get().onHandleIntent(queue);

        assertTrue(messageStore.listUnsent().isEmpty());
        List<Map<String, String>> bobPushes = server.pushesFor("bob-gcm");
        // Takes the newest push for the second member; its payload holds the text with spaces
        // written as '+'.
        String payload = bobPushes.get(bobPushes.size() - 1).get("MESSAGE_PAYLOAD");
        assertTrue(payload, payload.contains("On+my+way"));
    }

    @Test
    public void nothingStartsWhileOffline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network means offline, and the receiver must start no service.
        shadowOf(cm).setActiveNetworkInfo(null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void resyncWithNoSubgroupStoredLeavesTheFlag() throws Exception {
        // Signs in without joining a subgroup, so none is stored for ResyncService to use.
        TestBackend.signIn(server, app, "ann@acme.example", "ann", 4);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_db", true).commit();
        Intent sync = new Intent(app, ResyncService.class);
        Robolectric.buildService(ResyncService.class, sync).create().get().onHandleIntent(sync);

        // The flag set beforehand is still true after the resync.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sync_db", false));
    }
}
