/*
 * Runs a form for creating a subgroup from a country and a name, driven from the action bar
 * instead of dialog buttons. The confirm action view, the confirm menu id and the snackbar retry
 * all lead into submit(). submit validates the form, asks the hosting NameValidator activity
 * whether the name is taken, and then sends a new Subgroup through AccountManager with this
 * fragment as the callback. onSubgroupResult either hands the new subgroup to the listener and
 * closes, or restores the confirm view and offers a retry. dismiss() is overridden to pop the
 * fragment back stack.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvevio.R;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.CreateSubgroupCallback;
import com.lorvevio.presentation.country.CountryAdapter;
import com.lorvevio.presentation.country.CountryItem;
import com.lorvevio.presentation.components.flet.FloatLabeledEditText;
import com.lorvevio.presentation.font.MaterialDesignIconsTextView;
import com.lorvevio.util.FontHelper;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Fragment in which the user creates a new subgroup.
 */
public class CreateSubgroupDialog
        extends AppCompatDialogFragment
        implements CreateSubgroupCallback {

    @Bind(R.id.dialog_subgroup_create_icon_country) MaterialDesignIconsTextView mIconCountry;
    @Bind(R.id.dialog_subgroup_create_img_flag) ImageView mImgFlag;
    @Bind(R.id.dialog_subgroup_create_edit_name) FloatLabeledEditText mEditName;
    @Bind(R.id.dialog_subgroup_create_spinner_country) MaterialSpinner mSpinCountry;

    /**
     * May be null; if so, onSubgroupResult skips the notification but still closes.
     */
    private SubgroupCreatedListener listener = null;

    /**
     * Check if the form input can be submitted to the server.
     *
     * @return {@code true} if the input is valid.
     */
    private boolean isValid()
    {
        // A position of 0 or below counts as no country; for example, -1 for no selection fails
        // here. The spinner's base colour then turns red.
        if (mSpinCountry.getSelectedItemPosition() <= 0) {
            mSpinCountry.requestFocus();
            mSpinCountry.setBaseColor(getResources().getColor(R.color.material_red_300));
            return false;
        }

        // Whitespace-only names are rejected: "   " trims to length 0, and the hint turns red.
        if (mEditName.getEditText().getText().toString().trim().length() <= 0) {
            mEditName.requestFocus();
            mEditName.getEditText().setHintTextColor(getResources().getColor(R.color.material_red_300));
            return false;
        }

        return true;
    }

    private void showProgress()
    {
        // Both views are looked up in the activity; the confirm ripple belongs to the custom
        // action view set up in onCreateOptionsMenu.
        getActivity().findViewById(R.id.menu_action_ripple_confirm).setVisibility(View.GONE);
        getActivity().findViewById(R.id.menu_action_progress_confirm).setVisibility(View.VISIBLE);
    }

    private void hideProgress()
    {
        getActivity().findViewById(R.id.menu_action_ripple_confirm).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.menu_action_progress_confirm).setVisibility(View.GONE);
    }

    /**
     * Also called by RetryClickListener from the action on the error snackbar.
     */
    final void submit() {
        if (isValid()) {
            CountryItem item = (CountryItem) mSpinCountry.getSelectedItem();
            String subgroupName = mEditName.getEditText().getText().toString().trim();

            // If either value is missing, nothing is sent and no message is shown.
            if (item != null && !TextUtils.isEmpty(subgroupName)) {
                // The hosting activity is checked to implement NameValidator in onAttach(Activity), so
                // this cast holds while attached.
                if (!((NameValidator) getActivity()).isNameTaken(item.code, subgroupName)) {
                    // Hiding the confirm ripple also removes its click path until hideProgress
                    // runs or the fragment closes.
                    showProgress();
                    createSubgroup(item.code, subgroupName);
                } else {
                    // A taken name shows a long snackbar and sends nothing.
                    Snackbar
                            .make(getView(), R.string.company_sub_new_already_exist, Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    public static CreateSubgroupDialog newInstance(final SubgroupCreatedListener listener) {
        CreateSubgroupDialog dialog = new CreateSubgroupDialog();
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * The domain comes from AccountManager. The id stays null and the user count starts at 0 for a
     * subgroup that the server has not created yet.
     */
    private void createSubgroup(String countryISO, String name) {
        AccountManager manager = new AccountManager(getActivity());

        Subgroup subgroup = new Subgroup();
        subgroup.setId(null);
        subgroup.setDomain(manager.getDomain());
        subgroup.setCountryISO(countryISO);
        subgroup.setName(name);
        subgroup.setUserCount(0);

        // This fragment is the callback, so the outcome arrives in onSubgroupResult.
        manager.registerSubgroup(subgroup, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subgroup_create, container, false);
        ButterKnife.bind(this, view);

        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void dismiss() {
        // Closing pops the back stack instead of dismissing a dialog window, so this only closes
        // the form if it was added with a back-stack entry.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof NameValidator)) {
            throw new ClassCastException("Activity must implement " + NameValidator.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, neither onCreateOptionsMenu nor onOptionsItemSelected runs for this
        // fragment.
        setHasOptionsMenu(true);

        // Configure the action bar
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The host must be an AppCompatActivity; any other activity type fails this cast with a
        // ClassCastException.
        final android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The up arrow shows as a close icon, and its android.R.id.home selection is handled
            // in onOptionsItemSelected as dismiss().
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.company_sub_new_title);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_new_subgroup, menu);

        MenuItem item = menu.findItem(R.id.confirm);
        // The confirm item uses a custom action view, so its click has to be routed back through
        // onOptionsItemSelected(MenuItem) by hand.
        item.getActionView().findViewById(R.id.menu_action_ripple_confirm)
                .setOnClickListener(new MenuConfirmClickListener(this, item));
    }

    @Override
    public void onSubgroupResult(Subgroup subgroup) {
        final Activity activity = getActivity();
        // The keyboard is hidden whether or not the request succeeded.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus, a null token is passed.
        imm.hideSoftInputFromWindow((activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);

        // A null subgroup is treated as a failed request.
        if (subgroup != null) {
            if (listener != null) {
                listener.onSubgroupCreated(subgroup);
            }

            dismiss();
        } else {
            hideProgress();

            // The indefinite snackbar stays until the user acts; its retry runs submit() again,
            // which re-validates and checks the name again.
            Snackbar
                    .make(getView(), R.string.generic_error_short, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.try_again, new RetryClickListener(this))
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean performed;
        // The confirm id reaches this method both from the menu system and from
        // MenuConfirmClickListener on the custom action view.
        if (item.getItemId() == R.id.confirm) {
            submit();
            performed = true;
        } else if (item.getItemId() == android.R.id.home) {
            dismiss();
            performed = true;
        } else performed = super.onOptionsItemSelected(item);

        return performed;
    }

    public void setListener(SubgroupCreatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FontHelper.applyFont(getActivity(), 2, mEditName.getEditText());
        CountryAdapter adapter = new CountryAdapter(getActivity(), 0);
        // The adapter is set after the view exists, and the selection listener is attached right
        // after it so that the flag follows the spinner choice.
        mSpinCountry.setAdapter(adapter);

        mSpinCountry.setOnItemSelectedListener(new CountrySelectionListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Calls the binder's unbind, which sets the four view fields to null.
        ButterKnife.unbind(this);
    }
}
