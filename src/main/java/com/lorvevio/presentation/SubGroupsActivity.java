package com.lorvevio.presentation;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevio.R;
import com.lorvevio.api.model.Domain;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.util.FontHelper;
import com.lorvevio.util.ResourceUtils;
import com.lorvevio.presentation.country.SubGroupsAdapter;
import com.lorvevio.presentation.components.AnimatedExpandableListView;
import com.lorvevio.presentation.fragments.dialog.CreateSubgroupDialog;
import com.lorvevio.presentation.fragments.dialog.NameValidator;
import com.lorvevio.presentation.fragments.dialog.SubgroupCreatedListener;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.FetchSubgroupsCallback;
import com.lorvevio.session.JoinSubgroupCallback;
import com.lorvevio.session.LoginStateStore;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.beltavex.FABProgressCircle;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the subgroups of the session's domain, lets the user pick or create one, and joins it on
 * the server; a successful join hands control to the loading screen, which closes this activity.
 */
public class SubGroupsActivity extends android.support.v7.app.AppCompatActivity implements ExpandableListView.OnChildClickListener, JoinSubgroupCallback, FetchSubgroupsCallback, NameValidator, SubgroupCreatedListener {
    @Bind(R.id.company_sub_group_loading)
    View mLoadingView;
    @Bind(R.id.company_sub_list_countries)
    AnimatedExpandableListView mListView;
    @Bind(R.id.company_sub_image_country_default)
    ImageView mImgCountryDefault;
    @Bind(R.id.company_sub_image_country_selected)
    CircularImageView mImgCountrySelected;
    @Bind(R.id.company_sub_image_building)
    ImageView mImgCountryBuilding;
    @Bind(R.id.company_sub_label_nick_domain)
    TextView mTxtNickDomain;
    @Bind(R.id.company_sub_label_current_subgroup)
    TextView mTxtSubgroup;
    @Bind(R.id.company_sub_label_loading)
    TextView mTxtLoadingGroups;
    @Bind(R.id.company_sub_button_new_subgroup)
    FloatingActionButton mFabNewSubgroup;
    @Bind(R.id.company_sub_fab_join)
    FloatingActionButton mFabJoinSubgroup;
    @Bind(R.id.company_sub_fab_join_progress)
    FABProgressCircle mFabJoinProgress;

    // Class fields
    private List<Subgroup> groups = new ArrayList<>();
    private Subgroup selectedGroup = null;
    private AccountManager session = null;

    /**
     * Marks the received subgroup as the current subgroup
     * @param subgroup The subgroup that will be selected
     * @param flashJoinButton true iff the join button should flash/animate
     */
    private void selectSubgroup(Subgroup subgroup, boolean flashJoinButton) {
        // Update the country flag
        mImgCountryDefault.setVisibility(View.GONE);
        mImgCountrySelected.setImageResource(getFlagResource(subgroup));
        mImgCountrySelected.setVisibility(View.VISIBLE);
        mTxtSubgroup.setText(subgroup.getName());
        mImgCountryBuilding.setVisibility(View.VISIBLE);

        // The join button's progress ring only becomes visible once something is selected, so
        // joining is offered only after a selection exists.
        mFabJoinProgress.setVisibility(View.VISIBLE);

        // Checking getAnimation() keeps a second selection from restarting the pulse. joinSubgroup
        // clears it, so the next selection can start it again.
        if (flashJoinButton && mFabJoinSubgroup.getAnimation() == null) {
            // Make the join button flash (if not already doing so)
            Animation bounceIn = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Scales from 1.0 to 1.1 around the centre over 500 ms. REVERSE with INFINITE repeats
            // gives a steady grow-and-shrink pulse of 1 s per cycle until cleared.
            bounceIn.setDuration(500);
            bounceIn.setRepeatCount(Animation.INFINITE);
            bounceIn.setRepeatMode(Animation.REVERSE);
            mFabJoinSubgroup.startAnimation(bounceIn);
        }

        // Save the selection
        new AccountManager(this).saveSubgroup(subgroup);
        // joinSubgroup reads this field, so it must be set for the join button to do anything.
        selectedGroup = subgroup;
    }

    /**
     * Gets the flag resource id for the received subgroup
     * @param subgroup The subgroup to fetch the flag for
     * @return The subgroup flag ID
     */
    private int getFlagResource(Subgroup subgroup) {
        // The flag drawable is looked up by name. For example, country ISO "ES" gives "flag_es". A
        // country without a matching drawable gets whatever id ResourceUtils returns for a missing
        // name.
        return ResourceUtils.getDrawableId(this, "flag_" +  subgroup.getCountryISO().toLowerCase());
    }

    /**
     * Configure the ActionBar
     */
    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle(R.string.company_sub_title);
            // The listener restores the title when the fragment back stack empties, for example
            // after the create-subgroup dialog is popped.
            getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        }
    }

    /**
     * Creates the list view empty view
     * @return The empty view
     */
    private View createEmptyView() {
        View emptyView = findViewById(R.id.company_sub_group_empty);
        TextView sadLabel = (TextView)findViewById(R.id.company_sub_label_nogroup1);
        // The sad-face emoji is built from its code point because it lies outside the BMP. A
        // single char cannot hold it, so toChars yields a surrogate pair.
        sadLabel.setText(getString(R.string.company_sub_no_groups1, new String(Character.toChars(0x1F61E))));
        FontHelper.applyFont(this, 1, sadLabel);
        return emptyView;
    }

    /**
     * Make the application enter loading/sync mode
     */
    private void openLoadingScreen() {
        // Persists the login state before switching screens, so the loading activity starts in the
        // sync step. finish() removes this screen from the back stack.
        new LoginStateStore(this).setLoginState(5);
        Intent loading = new Intent(this, LoadingActivity.class);
        startActivity(loading);
        finish();
    }

    /**
     * Shows the loading UI and starts fetching groups from the server
     */
    final void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        // This activity receives the result in onSubgroupsResult. A retry comes back here through
        // RetryClickListener.
        session.fetchSubgroups(this);
    }

    /**
     * Called when a subgroup is joined. Meaning a server query has taken place and
     * we wait for the result. Once the result is back from the server, then proceed.
     * @param subgroup not null iff the join succeeded
     */
    @Override
    public void onSubgroupJoined(Subgroup subgroup) {
        // A null subgroup means the join failed. In that case the button is re-enabled and a retry
        // snackbar is shown instead of leaving the screen.
        if (subgroup != null) {
            // Update the selected subgroup
            session.saveSubgroup(subgroup);

            // Open the loading screen so that the application sync itself
            openLoadingScreen();
        }
        else {
            // Stops the progress ring that joinSubgroup started and restores the click that
            // joinSubgroup disabled.
            mFabJoinProgress.hide();
            mFabJoinSubgroup.setClickable(true);
            // LENGTH_INDEFINITE keeps the snackbar up until it is acted on or dismissed. Its action
            // retries the join with the same selectedGroup.
            Snackbar.make(mListView, R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE).setAction(R.string.try_again, new JoinClickListener(this)).show();
        }
    }

    /**
     * Shows all the groups available in the users domain
     * @param groups The session domain groups
     */
    @Override
    public void onSubgroupsResult(List<Subgroup> groups) {
        // A null list signals a fetch failure. An empty list still binds the adapter, and the
        // empty view is shown instead.
        if (groups != null) {
            mLoadingView.setVisibility(View.GONE);

            // Save the groups, create the adapter and bind it to the data
            this.groups = groups;
            SubGroupsAdapter adapter = new SubGroupsAdapter(this);
            adapter.setCountries(this.groups);
            // The empty view is set before the adapter so that a zero-item list shows the
            // no-groups message right away.
            mListView.setEmptyView(createEmptyView());
            mListView.setAdapter(adapter);
        }
        else {
            // Show the snackbar with a 'try again' option
            Snackbar.make(mListView, R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE).setAction(R.string.try_again,
                    new RetryClickListener(this)).show();
        }
    }

    /**
     * Fulfills the NameValidator interface. Check if the received flag/name tuple already exists
     * @param countryIso The ISO country code for the received subgroup name
     * @param subgroupName The name of the subgroup
     * @return true if the name is taken; false if it's not
     */
    @Override
    public boolean isNameTaken(String countryIso, String subgroupName) {
        // Before the first successful fetch, the list is the initial empty one, so every name
        // counts as free.
        if (this.groups != null) {
            for (Subgroup group : this.groups) {
                // The comparison ignores case on both fields. "Sales" under "es" counts as taken
                // if "SALES" under "ES" exists.
                if (group.getCountryISO().equalsIgnoreCase(countryIso) &&
                        group.getName().equalsIgnoreCase(subgroupName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Called from {@link CreateSubgroupDialog} to inform a new subgroup was created
     * @param subgroup The subgroup that was created
     */
    @Override
    public void onSubgroupCreated(Subgroup subgroup) {
        if (subgroup != null) {
            // Adding to the activity list and to the adapter keeps both in sync. Until
            // onSubgroupsResult has set a SubGroupsAdapter, getExpandableListAdapter() is null and
            // the next fetch lists the new subgroup.
            this.groups.add(subgroup);

            SubGroupsAdapter adapter = (SubGroupsAdapter)mListView.getExpandableListAdapter();
            if (adapter != null) {
                adapter.addCountry(subgroup);
                adapter.notifyDataSetChanged();
            }

            selectSubgroup(subgroup, true);
        }
    }

    /**
     * Called from the UI when user clicks on the 'new subgroup' button. The created subgroup
     * becomes the selected one
     */
    @OnClick(R.id.company_sub_button_new_subgroup)
    public void createNewSubgroup() {
        CreateSubgroupDialog dialog = CreateSubgroupDialog.newInstance(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null back-stack name lets the back button pop the dialog.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialog).addToBackStack(null).commit();
    }

    /**
     * Joins the current selected subgroup. Synchronization will start after the server responds
     */
    @OnClick(R.id.company_sub_fab_join)
    public void joinSubgroup() {
        if (selectedGroup != null) {
            // Disabling the button prevents duplicate join requests while one is pending.
            // onSubgroupJoined re-enables it only on failure.
            mFabJoinSubgroup.setClickable(false);
            mFabJoinSubgroup.clearAnimation();

            mFabJoinProgress.show();
            session.joinSubgroup(selectedGroup, this);
        }
    }

    /**
     * The match is made on the adapter's stable item id, not on positions. An id that matches no
     * subgroup leaves the click unhandled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Compares a long id with getId() using ==, so it relies on ids being unique across all
        // countries.
        for (Subgroup subgroup : this.groups) {
            if (subgroup.getId() == id) {
                selectSubgroup(subgroup, true);
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife has to bind after setContentView, and every step below depends on the bound
        // views.
        setContentView(R.layout.activity_subgroups);
        ButterKnife.bind(this);
        setupActionBar();

        // Create the subgroup repository
        this.session = new AccountManager(this);

        // Get the current nick and domain name
        Domain currentDomain = session.getDomain();
        if (currentDomain != null) {
            String nickDomain = session.getNickname() + "@" + currentDomain.getName();
            mTxtNickDomain.setText(nickDomain);
        }

        mTxtNickDomain.setSelected(true);

        // If a subgroup is already selected, show that selection
        Subgroup selection = this.session.getSubgroup();
        if (selection != null) {
            // A restored selection does not pulse the join button, unlike a fresh click.
            selectSubgroup(selection, false);
        }

        // Update the loading label
        if (currentDomain != null) {
            mTxtLoadingGroups.setText(getString(R.string.company_sub_loading, currentDomain.getName()));
        }

        // Configure the ExpandableListView indicator position and size
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int deviceWidth = point.x;

        // 50 dp converted to pixels. For example, at density 2.0 it is 100 px, so on a 1080 px
        // wide screen the indicator spans 980 to 1080.
        int indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        // setIndicatorBoundsRelative exists only from API 18, so older devices use the absolute
        // bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mListView.setIndicatorBounds(deviceWidth - indicatorWidth, deviceWidth);
        } else {
            mListView.setIndicatorBoundsRelative(deviceWidth - indicatorWidth, deviceWidth);
        }

        mListView.setOnGroupClickListener(new SubGroupClickListener(this));
        // showLoading runs last because it uses the session field created above, and its result
        // binds to the list configured here.
        mListView.setOnChildClickListener(this);

        // Show the loading view
        showLoading();
    }
}
