/*
 * Exercises MainActivity for an account at login state 7 in one subgroup, with two topics written
 * straight into the local TopicStore and MessageStore instead of fetched from the server. The
 * cases open a topic from the list and use the drawer's change-subgroup and logout rows through
 * the confirm dialog. Logout clears the account and the local data but keeps the device id,
 * changing subgroup drops to state 4 and SubGroupsActivity, and going offline or cancelling leaves
 * everything as it was. A last case holds AsyncTask work to show that a registration unknown to
 * the server ends in the same logout.
 */
package com.lorvevio.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Message;
import com.lorvevio.api.model.Topic;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.presentation.fragments.TopicsListFragment;
import com.lorvevio.presentation.fragments.dialog.ConfirmActionDialog;
import com.lorvevio.session.AccountManager;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BlurServer server;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // State 7 is the one LoadingActivity sets before it opens this screen.
        TestBackend.signIn(server, context, "ann@acme.example", "ann", 7);
        TestBackend.joinSubgroup(server, context, "Vienna office", "AT");
        // A sound is chosen, so the screen asks for no storage permission.
        prefs.edit().putString("current_notification_uri", "content://settings/system/notification_sound").commit();
        // Cloud ids 11 and 12; only Lunch gets a message.
        storeTopic(11L, "Lunch", "Pizza?");
        storeTopic(12L, "Party", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void storeTopic(long cloudId, String title, String message) {
        Topic topic = new Topic().setId(cloudId).setTitle(title).setOwner("bob")
                .setCreatedDate(new DateTime(System.currentTimeMillis()));
        // insertTopic returns a Uri whose last path segment is the new row's local id; messages
        // are stored under that id, not the cloud id.
        long localId = Long.parseLong(new TopicStore(context).insertTopic(topic).getLastPathSegment());
        if (message != null) {
            // Message ids are the topic's cloud id times ten, so Lunch's message is 110.
            new MessageStore(context).insertMessage(localId, new Message().setId(cloudId * 10).setText(message)
                    .setOwner("bob").setCreatedDate(new DateTime(System.currentTimeMillis())).setStatus(1));
        }
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a drawer row (0 is the header) and confirms the dialog it opens. */
    private void tapAndConfirm(MainActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.main_drawer_list);
        // The row view, its position and an id equal to the position are passed as a real tap
        // would pass them; rows 4 and 5 are used below for changing subgroup and logging out.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmActionDialog dialog = (ConfirmActionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_confirm");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirmation posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topicListShowsStoredTopicsAndOpensOne() {
        MainActivity activity = start();
        TopicsListFragment fragment = (TopicsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("topics");
        ListView list = fragment.getListView();
        // The list fills asynchronously, so its adapter count is polled.
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        // A short advance lets the list lay out its child rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Compared as a set because the order of the two rows is not fixed here.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.topic_item_title)).getText().toString());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Lunch", "Party")), titles);
        // Lunch's position: 0 when the first adapter item is Lunch, else 1.
        int lunch = "Lunch".equals(((Topic) list.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
        assertEquals("Pizza?", ((TextView) list.getChildAt(lunch).findViewById(R.id.topic_item_last_message))
                .getText().toString());

        // The item id comes from the adapter, as the list itself would pass it.
        list.performItemClick(list.getChildAt(lunch), lunch, list.getAdapter().getItemId(lunch));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicMessagesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Lunch", opened.getStringExtra("topic_title"));
        // topic_id carries the local row id, looked up here from cloud id 11.
        assertEquals(new TopicStore(context).getLocalId(11L).longValue(), opened.getLongExtra("topic_id", 0));
    }

    @Test
    public void logoutWipesTheDataAndReturnsToTheStart() {
        // Read before the logout, to check afterwards that the device id survives it.
        String deviceId = AccountManager.getDeviceId(context);
        MainActivity activity = start();
        tapAndConfirm(activity, 5);

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreensActivity.class.getName(), next.getComponent().getClassName());
        // Both flags together clear the back stack, so none of the signed-in screens remain under
        // the start screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(0, LoginStateStore.readLoginState(context));
        assertEquals(0L, prefs.getLong("registration_id", 0L));
        assertNull(new AccountManager(context).getSubgroup());
        assertFalse(prefs.contains("subgroup_count"));
        assertEquals("", new AccountManager(context).getNickname());
        assertEquals(deviceId, AccountManager.getDeviceId(context));
        assertEquals(0, new TopicStore(context).count());
        assertEquals(0, new MessageStore(context).countAll());
    }

    @Test
    public void changeSubgroupLeavesItAndReturnsToSubgroups() {
        MainActivity activity = start();
        tapAndConfirm(activity, 4);
        // Leaving goes through the server off the main thread, so finishing is polled.
        TestBackend.await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubGroupsActivity.class.getName(), next.getComponent().getClassName());
        // State 4 is the one the sign-in leaves before SubGroupsActivity, so that screen comes
        // next.
        assertEquals(4, LoginStateStore.readLoginState(context));
        assertEquals(0, new TopicStore(context).count());
    }

    @Test
    public void changeSubgroupOfflineShowsErrorAndStays() {
        MainActivity activity = start();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity drops only after start(), so the initial load is unaffected.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapAndConfirm(activity, 4);
        TestBackend.await(() -> TestBackend.findText(activity.getWindow().getDecorView(),
                context.getString(R.string.generic_error_short)) != null);

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(7, LoginStateStore.readLoginState(context));
        // The failed change keeps both topics stored locally.
        assertEquals(2, new TopicStore(context).count());
        // The drawer selection returns to row 1 instead of staying on the change-subgroup row.
        assertEquals(1, activity.drawerList.getCheckedItemPosition());
    }

    @Test
    public void cancelledLogoutKeepsTheAccount() {
        MainActivity activity = start();
        ListView drawer = activity.drawerList;
        // Row 5 opens the logout confirmation; the negative button below cancels it.
        drawer.performItemClick(drawer.getChildAt(5), 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmActionDialog dialog = (ConfirmActionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_confirm");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(7, LoginStateStore.readLoginState(context));
        // Cancelling puts the selection back on row 1.
        assertEquals(1, drawer.getCheckedItemPosition());
        assertNotNull(new AccountManager(context).getSubgroup());
    }

    @Test
    public void deviceUnknownToTheServerIsLoggedOut() {
        // Id 999 was never registered on this server, so the check made at start sees the device
        // as unknown.
        prefs.edit().putLong("registration_id", 999L).commit();
        // Background work is held, so the logout comes before any work the start queued beside the check.
        List<Runnable> queued = new ArrayList<>();
        // Each AsyncTask runnable lands in queued and runs only when the loops below take it out.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        MainActivity activity = start();
        // One task at a time, oldest first, idling the main looper after each so its result is
        // delivered and any follow-up work gets queued; if the queue empties before the activity
        // finishes, remove(0) throws and the case fails.
        while (!activity.isFinishing()) {
            queued.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains the rest so the remaining held work also runs before the checks.
        while (!queued.isEmpty()) {
            queued.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreensActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, LoginStateStore.readLoginState(context));
        assertEquals(0, new TopicStore(context).count());
        // The logout removes the subgroup key entirely, not only its value.
        assertFalse(prefs.contains("subgroup_id"));
    }
}
