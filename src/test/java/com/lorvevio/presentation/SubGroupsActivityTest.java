/*
 * These tests cover the subgroup chooser. It lists the signed-in user's domain subgroups by
 * country in an expandable list, joins one, and creates new ones through a dialog fragment. setUp
 * seeds the server with three subgroups in that domain, split between Spain and France, plus one
 * colleague in the French subgroup. It also adds a subgroup in another domain that must not
 * appear. Helpers start the activity and wait for its adapter, click rows by flat position, open
 * the create dialog and submit it. Results are checked in the saved login state, the
 * AccountManager subgroup, and the server.
 */
package com.lorvevio.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.presentation.components.flet.FloatLabeledEditText;
import com.lorvevio.presentation.country.CountryItem;
import com.lorvevio.presentation.country.SubGroupsAdapter;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.LoginStateStore;
import com.lorvevio.stub.BlurServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import fr.ganfra.materialspinner.MaterialSpinner;

@RunWith(RobolectricTestRunner.class)
public class SubGroupsActivityTest {
    /**
     * The domain shared by the signed-in user and the seeded subgroups; the subgroup under the
     * other domain must be left out of the list.
     */
    private static final String DOMAIN = "acme.example";

    private BlurServer server;
    /**
     * Server id of the Madrid subgroup, kept so the test can check that it is the subgroup saved
     * after joining.
     */
    private long madrid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The user signs in with login state 4, which the splash test shows dispatching to this
        // screen.
        TestBackend.signIn(server, RuntimeEnvironment.getApplication(), "ann@" + DOMAIN, "annie", 4);
        madrid = server.createSubgroup(DOMAIN, "Madrid office", "ES");
        server.createSubgroup(DOMAIN, "Sales", "ES");
        long lyon = server.createSubgroup(DOMAIN, "Lyon", "FR");
        // A second user joins Lyon. France then has one colleague and Spain none, and the group
        // order checked below depends on that.
        server.joinSubgroup(server.registerUser("bob@" + DOMAIN, "device-bob", "gcm-bob", "bob"), lyon);
        server.createSubgroup("other.example", "Elsewhere", "IT");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SubGroupsActivity start() {
        SubGroupsActivity activity = Robolectric.buildActivity(SubGroupsActivity.class).setup().get();
        // The adapter is set only once the subgroups have loaded, so waiting for it yields a
        // filled list.
        TestBackend.await(() -> activity.mListView.getExpandableListAdapter() != null);
        return activity;
    }

    private static SubGroupsAdapter adapter(SubGroupsActivity activity) {
        return (SubGroupsAdapter) activity.mListView.getExpandableListAdapter();
    }

    /** Clicks the row at this flat position of the list, as a tap does. */
    private static void clickRow(SubGroupsActivity activity, int position) {
        // getChildAt indexes visible children only, so the flat position is offset by the first
        // visible position.
        View row = activity.mListView.getChildAt(position - activity.mListView.getFirstVisiblePosition());
        activity.mListView.performItemClick(row, position, activity.mListView.getItemIdAtPosition(position));
        // Idling 500 ms lets delayed work posted by the click run before the caller checks the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listsSubgroupsByCountryAndJoinsOne() {
        SubGroupsActivity activity = start();
        SubGroupsAdapter adapter = adapter(activity);

        // The domain's subgroups by country, the country with more colleagues first.
        assertEquals(2, adapter.getGroupCount());
        // France, with one colleague, comes before Spain, with none, even though Spain holds more
        // subgroups.
        assertEquals("FR", adapter.getGroupAt(0).code);
        assertEquals("ES", adapter.getGroupAt(1).code);
        // Spain's group holds Madrid office and Sales.
        assertEquals(2, adapter.getChildrenCount(1));
        // Child view 0 is France's header row, and its people count reads "1 colleague".
        TextView count = (TextView) activity.mListView.getChildAt(0).findViewById(R.id.company_sub_label_country_people_count);
        assertEquals("1 colleague", count.getText().toString());

        // Flat position 1 is Spain's header. Once Spain is expanded, position 2 is its first
        // child, and the assertion shows that child is Madrid office.
        clickRow(activity, 1);
        assertTrue(activity.mListView.isGroupExpanded(1));
        clickRow(activity, 2);
        assertEquals(View.VISIBLE, activity.mFabJoinProgress.getVisibility());
        assertEquals("Madrid office", activity.mTxtSubgroup.getText().toString());

        activity.mFabJoinSubgroup.performClick();
        TestBackend.await(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        // Joining moves the saved login state from 4 to 5 and opens the loading screen.
        assertEquals(5, LoginStateStore.readLoginState(activity));
        Subgroup saved = new AccountManager(activity).getSubgroup();
        assertEquals(Long.valueOf(madrid), saved.getId());
        // Madrid had no members before, so the saved count of 1 includes the user who just joined.
        assertEquals(Integer.valueOf(1), saved.getUserCount());
    }

    @Test
    public void expandsAndCollapsesACountry() {
        SubGroupsActivity activity = start();
        // Position 0 is France's header: the first click expands it and the second collapses it.
        clickRow(activity, 0);
        assertTrue(activity.mListView.isGroupExpanded(0));
        clickRow(activity, 0);
        assertFalse(activity.mListView.isGroupExpanded(0));
    }

    /** Opens the create screen over the list. */
    private static View openCreate(SubGroupsActivity activity) {
        activity.mFabNewSubgroup.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The create screen is a fragment placed in android.R.id.content, so its view is found
        // through the fragment manager.
        View dialog = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertNotNull(dialog);
        return dialog;
    }

    /** Picks the country with this code in the spinner and types the name, then confirms. */
    private static void submit(SubGroupsActivity activity, View dialog, String code, String name) {
        MaterialSpinner spinner = (MaterialSpinner) dialog.findViewById(R.id.dialog_subgroup_create_spinner_country);
        // The loop starts at index 1. A null code skips the loop and leaves the spinner's
        // selection unchanged.
        for (int i = 1; code != null && i < spinner.getCount(); i++) {
            if (code.equals(((CountryItem) spinner.getItemAtPosition(i)).code)) {
                spinner.setSelection(i);
            }
        }
        ((FloatLabeledEditText) dialog.findViewById(R.id.dialog_subgroup_create_edit_name)).getEditText().setText(name);
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is found through the activity, not inside the dialog view.
        activity.findViewById(R.id.menu_action_ripple_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(SubGroupsActivity activity) {
        // Returns null when no snackbar is on screen.
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void createRefusesNoCountryAnEmptyNameAndATakenName() {
        SubGroupsActivity activity = start();
        View dialog = openCreate(activity);
        View progress = activity.findViewById(R.id.menu_action_progress_confirm);

        // With no country chosen, the name is refused and no progress is shown.
        submit(activity, dialog, null, "Barcelona");
        assertEquals(View.GONE, progress.getVisibility());

        // A blank name is refused; the visible flag shows that choosing Spain took effect.
        submit(activity, dialog, "ES", "   ");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_subgroup_create_img_flag).getVisibility());

        // The duplicate check ignores case: "madrid OFFICE" matches "Madrid office", and the
        // already-exists snackbar appears.
        submit(activity, dialog, "ES", "madrid OFFICE");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(activity.getString(R.string.company_sub_new_already_exist), snackbarText(activity));

        // After two more seconds the list is unchanged: two countries, three subgroups, and no
        // subgroup_id saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, adapter(activity).getGroupCount());
        assertEquals(3, adapter(activity).getChildrenCount(0) + adapter(activity).getChildrenCount(1));
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("subgroup_id", 0L));
        // This call throws ApiError on a taken name, as the next test shows. Its success here
        // shows the refused Barcelona request never reached the server.
        server.createSubgroup(DOMAIN, "Barcelona", "ES");
    }

    @Test
    public void createsASubgroupThenListsAndSelectsIt() {
        SubGroupsActivity activity = start();
        View dialog = openCreate(activity);
        View progress = activity.findViewById(R.id.menu_action_progress_confirm);

        submit(activity, dialog, "IE", "Dublin");
        // A valid country and name start the request, and the progress view shows while it runs.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The new subgroup counts as created once it becomes the selected subgroup.
        TestBackend.await(() -> "Dublin".equals(activity.mTxtSubgroup.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();

        // Ireland and Spain have no colleague yet; Ireland comes first by name.
        SubGroupsAdapter adapter = adapter(activity);
        assertEquals(3, adapter.getGroupCount());
        // France keeps group 0, and Ireland takes group 1 ahead of Spain.
        assertEquals("IE", adapter.getGroupAt(1).code);
        assertEquals("Dublin", adapter.getChildAt(1, 0).name);
        assertEquals(View.VISIBLE, activity.mFabJoinProgress.getVisibility());
        // The create fragment has been removed after success.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));

        // The stand-in holds it: the same name is now taken there.
        Subgroup saved = new AccountManager(activity).getSubgroup();
        assertEquals("Dublin", saved.getName());
        try {
            // Creating the same name again must throw ApiError; reaching the next line fails the
            // test.
            server.createSubgroup(DOMAIN, "Dublin", "IE");
            throw new AssertionError("Dublin not on the stand-in");
        } catch (BlurServer.ApiError expected) {
            // The id saved locally matches the id of the listed child.
            assertEquals(adapter.getChildAt(1, 0).id, saved.getId());
        }
    }

    @Test
    public void createsASubgroupAfterTheListFailedToLoad() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the load has failed.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SubGroupsActivity activity = Robolectric.buildActivity(SubGroupsActivity.class).setup().get();
        // The error snackbar confirms the list load failed before the network comes back.
        TestBackend.await(() -> activity.getString(R.string.generic_error_short).equals(snackbarText(activity)));
        shadowOf(cm).setActiveNetworkInfo(online);

        // Creation works even though the list adapter was never set, and it still selects the new
        // subgroup.
        submit(activity, openCreate(activity), "IE", "Dublin");
        TestBackend.await(() -> "Dublin".equals(activity.mTxtSubgroup.getText().toString()));
        assertEquals("Dublin", new AccountManager(activity).getSubgroup().getName());
    }
}
