package com.lorvevio.presentation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvevio.PreferenceKeys;
import com.lorvevio.R;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.core.notification.NotificationHelper;
import com.lorvevio.presentation.fragments.InviteFragment;
import com.lorvevio.presentation.fragments.PermissionCallbacks;
import com.lorvevio.presentation.fragments.SettingsFragment;
import com.lorvevio.presentation.fragments.StoragePermissionFragment;
import com.lorvevio.presentation.fragments.TopicsListFragment;
import com.lorvevio.presentation.fragments.dialog.ConfirmActionDialog;
import com.lorvevio.presentation.navigation.NavigationDrawerAdapter;
import com.lorvevio.presentation.navigation.NavigationItem;
import com.lorvevio.provider.contract.WipeContract;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.BooleanCallback;
import com.lorvevio.session.LeaveSubgroupCallback;
import com.lorvevio.session.LoginStateStore;
import com.lorvevio.util.NotificationSound;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a toolbar, the content frame and a drawer whose list starts with a header row.
 */
public class MainActivity extends AppCompatActivity implements BooleanCallback, LeaveSubgroupCallback, PermissionCallbacks {
    /**
     * Tags select both the drawer action and, in createFragment, the fragment. CHANGE_SUBGROUP and
     * LOGOUT never become fragments.
     */
    static final String TAG_TOPICS = "topics";
    static final String TAG_INVITE = "invite";
    static final String TAG_SETTINGS = "settings";
    static final String TAG_CHANGE_SUBGROUP = "change_subgroup";
    static final String TAG_LOGOUT = "logout";

    ListView drawerList = null;
    /**
     * Starts at 1 because list position 0 is the header. It is the item re-checked when an action
     * is cancelled or fails.
     */
    int checkedPosition = 1;
    List<NavigationItem> navigationItems = new ArrayList<>();
    CharSequence title = null, drawerTitle = null;
    String pendingFragmentTag = null, currentFragmentTag = null;
    Handler handler = null;
    private DrawerLayout drawerLayout = null;
    private MainDrawerToggle drawerToggle = null;

    /**
     * Mode 1 adds the first fragment at once; mode 2 is a drawer tap, whose fragment the toggle
     * puts in place once the drawer has closed. The two actions ask first.
     */
    void selectDrawerItem(int position, String tag, int mode) {
        if (TAG_CHANGE_SUBGROUP.equals(tag)) {
            ConfirmActionDialog.newInstance(getString(R.string.drawer_change_subgroup),
                    getString(R.string.change_subgroup_confirm), new ConfirmMainDialogListener(this, position))
                    .show(getSupportFragmentManager(), "dialog_confirm");
        } else if (TAG_LOGOUT.equals(tag)) {
            // The logout listener does not put the check back, so it goes back before asking.
            drawerList.setItemChecked(checkedPosition, true);
            ConfirmActionDialog.newInstance(getString(R.string.logout),
                    getString(R.string.logout_confirm), new LogoutDialogListener(this))
                    .show(getSupportFragmentManager(), "dialog_confirm");
        } else {
            checkedPosition = position;
            drawerList.setItemChecked(position, true);
            // The header shifts positions by one. Example: position 1 is navigationItems[0], the
            // topics item.
            drawerTitle = getString(navigationItems.get(position - 1).getTitle());
            if (mode == 1) {
                currentFragmentTag = tag;
                getSupportActionBar().setTitle(drawerTitle);
                // Posted, so the transaction runs on a later main-loop pass, after onCreate has
                // returned.
                handler.post(new FragmentTransactionRunnable(this, 1, tag));
            } else {
                pendingFragmentTag = tag;
                drawerLayout.closeDrawer(drawerList);
            }
        }
    }

    /**
     * Any tag not listed, including TAG_TOPICS, gives the topics list.
     */
    Fragment createFragment(String tag) {
        switch (tag) {
            case TAG_INVITE:
                return InviteFragment.newInstance();
            case TAG_SETTINGS:
                return SettingsFragment.newInstance();
            default:
                return TopicsListFragment.newInstance();
        }
    }

    /**
     * Confirmed change of subgroup: leaves the current one, then onSubgroupLeft goes on.
     */
    void performConfirmedAction() {
        drawerLayout.closeDrawer(drawerList);
        // The result comes back to onSubgroupLeft on this activity.
        new AccountManager(this).leaveSubgroup(this);
    }

    /**
     * Confirmed navigation: the pending fragment replaces the shown one at once.
     */
    void performConfirmedNavigation() {
        // The runnable gets the tag as it is when posted. currentFragmentTag is updated right
        // after.
        handler.post(new FragmentTransactionRunnable(this, 3, pendingFragmentTag));
        currentFragmentTag = pendingFragmentTag;
    }

    /**
     * Clears the account (device_id stays: the messages_full view holds it), wipes the local data
     * and goes back to the start.
     */
    void logout() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Only the listed keys are removed. Any other preference stays.
        for (String key : PreferenceKeys.preferenceKeys) {
            editor.remove(key);
        }
        // commit() writes synchronously, before the next screen is started.
        editor.commit();
        getContentResolver().delete(WipeContract.wipeUri, null, null);
        new NotificationHelper(this).cancelAllNotifications();

        Intent start = new Intent(this, SplashScreensActivity.class);
        // CLEAR_TASK, which needs NEW_TASK, drops this screen so Back cannot return to it.
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(start);
        finish();
    }

    /**
     * Called by the drawer toggle when the drawer opens. This screen has no menu items to hide, and
     * the toggle has already refreshed the menu.
     */
    void invalidateOptionsMenu(boolean showItems) {
    }

    /**
     * Result of validateDevice(this) from onCreate.
     */
    @Override
    public void onBooleanResult(boolean isSuccess) {
        // The server no longer knows this device; else the subgroup is refreshed once it is known.
        if (!isSuccess) {
            logout();
        } else {
            new AccountManager(this).refreshSubgroup();
        }
    }

    @Override
    public void onSubgroupLeft(Subgroup subgroup) {
        if (subgroup != null) {
            // The topics of the subgroup left are not shown in the next one.
            getContentResolver().delete(WipeContract.wipeUri, null, null);
            // Login state 4 maps to SubGroupsActivity in SplashScreensActivity, so a restart
            // reopens the subgroup choice.
            new LoginStateStore(this).setLoginState(4);
            startActivity(new Intent(this, SubGroupsActivity.class));
            finish();
        } else {
            // The leave failed, so the check goes back to the last item shown.
            drawerList.setItemChecked(checkedPosition, true);
            Snackbar.make(findViewById(android.R.id.content), R.string.generic_error_short, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        NotificationSound.installSound(this);
    }

    @Override
    public void onStoragePermissionDenied() {
        // No sound is installed; the next start asks again, with the rationale.
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the drawer state is restored, so the toggle icon matches it.
        drawerToggle.syncState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = getTitle();
        handler = new Handler();

        // List order is the drawer order. These become positions 1 to 5, after the header.
        navigationItems.add(new NavigationItem("\u2630", R.string.drawer_topics, TAG_TOPICS));
        navigationItems.add(new NavigationItem("\u2709", R.string.drawer_invite, TAG_INVITE));
        navigationItems.add(new NavigationItem("\u2699", R.string.drawer_settings, TAG_SETTINGS));
        navigationItems.add(new NavigationItem("\u21c4", R.string.drawer_change_subgroup, TAG_CHANGE_SUBGROUP));
        navigationItems.add(new NavigationItem("\u23cf", R.string.logout, TAG_LOGOUT));

        AccountManager account = new AccountManager(this);
        drawerList = (ListView) findViewById(R.id.main_drawer_list);
        View header = getLayoutInflater().inflate(R.layout.drawer_header, drawerList, false);
        ((TextView) header.findViewById(R.id.drawer_header_nickname)).setText(account.getNickname());
        ((TextView) header.findViewById(R.id.drawer_header_subgroup)).setText(account.getSubgroup().getName());
        // The header is added before setAdapter, which older ListView versions require.
        drawerList.addHeaderView(header);
        drawerList.setAdapter(new NavigationDrawerAdapter(this, navigationItems));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        // Only on first creation. After a recreate, the fragment manager restores the shown
        // fragment.
        if (savedInstanceState == null) {
            selectDrawerItem(1, TAG_TOPICS, 1);
        }

        // No notification sound yet: install the bundled one, which needs the storage permission.
        if (savedInstanceState == null && PreferenceManager.getDefaultSharedPreferences(this).getString("current_notification_uri", "").isEmpty()) {
            StoragePermissionFragment permissionFragment = new StoragePermissionFragment();
            getSupportFragmentManager().beginTransaction().add(permissionFragment, "storage_permission").commit();
            // Runs the add now, so the fragment is attached before its permission request.
            getSupportFragmentManager().executePendingTransactions();
            permissionFragment.requestStoragePermission();
        }

        // The result comes to onBooleanResult.
        account.validateDevice(this);
    }
}
