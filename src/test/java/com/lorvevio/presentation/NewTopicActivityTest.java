/*
 * Robolectric tests drive the new-topic screen against a server that TestBackend starts fresh for
 * each test, with a user signed in and joined to a subgroup. Each test builds the activity through
 * startWithTitle, then presses confirm or calls the click handler. It then checks whether the
 * activity finished, which activity it started, and how many topics the local TopicStore holds.
 * The success path also builds the topic screen from the started intent to check its title. The
 * blank and offline paths check that nothing is stored and the screen stays open.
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
import android.widget.EditText;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Topic;
import com.lorvevio.stub.BlurServer;
import com.lorvevio.topics.TopicStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewTopicActivityTest {
    private BlurServer server;
    private Context context;

    /**
     * A new server per test, stopped in tearDown, keeps topics created by one test out of the next
     * test's counts.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(server, context, "ann@acme.example", "ann", 7);
        TestBackend.joinSubgroup(server, context, "Berlin office", "DE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewTopicActivity startWithTitle(String title) {
        NewTopicActivity activity = Robolectric.buildActivity(NewTopicActivity.class).setup().get();
        // Runs work posted during setup before the title is typed, so the checks see the screen
        // after it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.new_topic_edit_title)).setText(title);
        return activity;
    }

    @Test
    public void newTopicIsCreatedAndOpened() {
        NewTopicActivity activity = startWithTitle("Lunch on Friday?");
        // The letter badge shows the title's first character: "Lunch on Friday?" gives "L".
        assertEquals("L", activity.txtTopicLetter.getText().toString());

        activity.findViewById(R.id.new_topic_action_confirm).performClick();
        // Creation completes asynchronously, so the checks below wait until the activity has
        // closed itself.
        TestBackend.await(activity::isFinishing);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicMessagesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lunch on Friday?", opened.getStringExtra("topic_title"));
        // The topic_id extra keys the local store, so the topic must be saved locally before the
        // topic screen is opened with it.
        Topic stored = new TopicStore(context).getTopic(opened.getLongExtra("topic_id", 0));
        assertEquals("Lunch on Friday?", stored.getTitle());
        assertEquals("ann", stored.getOwner());
        assertTrue(stored.getId() > 0);

        // Building the topic screen from the same intent checks that the title extra reaches its
        // action bar.
        TopicMessagesActivity topic = Robolectric.buildActivity(TopicMessagesActivity.class, opened).setup().get();
        assertEquals("Lunch on Friday?", topic.getSupportActionBar().getTitle());
    }

    @Test
    public void blankTitleIsNotSent() {
        NewTopicActivity activity = startWithTitle("   ");
        // Calls the handler directly and then idles the looper, so any work it posted has run
        // before the checks.
        activity.onNewTopicClicked();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // For a title of only spaces, the progress view stays GONE and the store stays empty.
        assertEquals(View.GONE, activity.findViewById(R.id.new_topic_progress).getVisibility());
        assertEquals(0, new TopicStore(context).count());
    }

    @Test
    public void offlineShowsErrorAndStays() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the code under test see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        NewTopicActivity activity = startWithTitle("Lunch on Friday?");

        activity.findViewById(R.id.new_topic_action_confirm).performClick();
        // Searches the whole window for the short generic error text, because the test does not
        // fix which view shows it.
        TestBackend.await(() -> findText(activity.getWindow().getDecorView(),
                context.getString(R.string.generic_error_short)) != null);

        assertFalse(activity.isFinishing());
        assertEquals(0, new TopicStore(context).count());
    }

}
