/*
 * Runs LoadingActivity against a local BlurServer that holds one subgroup with the topics Lunch
 * (two messages) and Party (one message), for an account signed in at login state 5. Each case
 * starts the screen, lets its start delay pass, then polls until the wait label reads loading_done
 * or a retry button appears. A full sync leaves state 6 with the local stores filled, and two
 * seconds later state 7 and MainActivity. Offline, nothing is stored and the state stays 5 until a
 * retry succeeds; an empty subgroup still reaches state 7.
 */
package com.lorvevio.presentation;

import static com.lorvevio.TestBackend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.session.LoginStateStore;
import com.lorvevio.stub.BlurServer;
import com.lorvevio.topics.TopicStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private BlurServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // State 5 is where this screen begins; the cases expect 6 after the sync and 7 once the
        // screen hands over.
        TestBackend.signIn(server, context, "ann@acme.example", "ann", 5);
        long subgroup = TestBackend.joinSubgroup(server, context, "Vienna office", "AT");
        // Two topics and three messages in all, the counts the first case checks after syncing.
        long lunch = server.saveTopic(subgroup, "bob", "Lunch");
        server.saveMessage(lunch, "bob", "Pizza?");
        server.saveMessage(lunch, "carl", "Yes");
        long party = server.saveTopic(subgroup, "carl", "Party");
        server.saveMessage(party, "carl", "Friday at 6");
    }

    @After
    public void tearDown() {
        // Frees the fixed port so the next case's setUp can start a server on it again.
        server.stop();
    }

    /** Starts the activity and lets its two-second start delay pass. */
    private LoadingActivity start() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // idleFor moves the paused main looper's clock ahead and runs the posts that fall due
        // within those two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void firstSyncStoresTopicsAndMessagesThenOpensMain() {
        LoadingActivity activity = start();
        TextView wait = (TextView) activity.findViewById(R.id.loading_label_wait);
        // Polled rather than idled once, since the sync runs on AsyncTask background threads.
        TestBackend.await(() -> context.getString(R.string.loading_done).equals(wait.getText().toString()));

        assertEquals(2, new TopicStore(context).count());
        assertEquals(3, new MessageStore(context).countAll());
        assertEquals(context.getString(R.string.loading_progress, 2, 2),
                ((TextView) activity.findViewById(R.id.loading_label_progress)).getText().toString());
        assertEquals(6, LoginStateStore.readLoginState(context));

        // A further two seconds runs the delayed hand-over that raises the state from 6 to 7 and
        // starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(7, LoginStateStore.readLoginState(context));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineFetchOffersRetryThatFinishesTheSync() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadingActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // findText matches case-insensitively, so an upper-cased button label still counts.
        TestBackend.await(() -> findText(root, context.getString(R.string.try_again)) != null);

        assertEquals(0, new TopicStore(context).count());
        assertEquals(5, LoginStateStore.readLoginState(context));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        findText(root, context.getString(R.string.try_again)).performClick();
        TextView wait = (TextView) activity.findViewById(R.id.loading_label_wait);
        TestBackend.await(() -> context.getString(R.string.loading_done).equals(wait.getText().toString()));
        assertEquals(2, new TopicStore(context).count());
        // Only the label was awaited; the clock was not moved past the hand-over delay, so the
        // activity is still open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void subgroupWithoutTopicsGoesStraightToMain() {
        // Joining again overwrites subgroup_id in the preferences with a new, empty subgroup; the
        // Vienna topics stay on the server under the old id.
        TestBackend.joinSubgroup(server, context, "Quiet office", "AT");

        LoadingActivity activity = start();
        TextView wait = (TextView) activity.findViewById(R.id.loading_label_wait);
        TestBackend.await(() -> context.getString(R.string.loading_done).equals(wait.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, new TopicStore(context).count());
        assertEquals(7, LoginStateStore.readLoginState(context));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

}
