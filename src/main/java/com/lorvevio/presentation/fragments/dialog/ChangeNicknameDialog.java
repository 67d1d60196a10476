/*
 * Shows a nickname editor with yes and no buttons and a live length counter under the text field.
 * onStart replaces the default button handling with SaveNicknameClickListener and
 * CancelNicknameClickListener, which read and change this fragment's package-private fields. A
 * save locks the form, shows progress and hands this fragment to AccountManager as the
 * ValidateCallback. onValidateResult then either stores the nickname in the default shared
 * preferences and dismisses, or shows an error and unlocks the form for another try.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvevio.NotificationConstants;
import com.lorvevio.R;
import com.lorvevio.session.ValidateCallback;
import com.lorvevio.presentation.components.flet.FloatLabeledEditText;
import com.lorvevio.presentation.NicknameLengthWatcher;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Dialog for changing the nickname; the server check reports back through onValidateResult, which
 * either saves and dismisses or shows an error and unlocks the form.
 */
public class ChangeNicknameDialog extends AppCompatDialogFragment implements
        ValidateCallback {

    @Bind(R.id.dialog_confirm_action) TextView mTxtAction;
    @Bind(R.id.dialog_confirm_progress) MaterialProgressBar mProgressBar;
    @Bind(R.id.login_edit_nickname) FloatLabeledEditText editNickname;
    @Bind(R.id.login_label_nickname_length) TextView txtNicknameLength;
    @Bind(R.id.nickname_error_msg) TextView errorTxt;

    /**
     * Optional; both click listeners check it for null before calling onConfirm or onCancel.
     */
    ConfirmActionListener listener = null;
    /**
     * Set by SaveNicknameClickListener at submit time; onValidateResult stores this trimmed value,
     * not whatever the field holds when the result arrives.
     */
    String nickname = null;

    /**
     * Filled in onStart so that onValidateResult can make both buttons clickable again after a
     * failed check.
     */
    Button positiveButton = null;
    Button negativeButton = null;

    public static ChangeNicknameDialog newInstance() {
        ChangeNicknameDialog dialog = new ChangeNicknameDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_change_nickname, null);
        ButterKnife.bind(this, layout);

        builder
                .setView(layout)
                .setPositiveButton(android.R.string.yes, null)
                .setNegativeButton(android.R.string.no, null);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Use dialog instance to override the buttons' onClickListeners.
        final AlertDialog dialog = (AlertDialog) getDialog();
        // The buttons exist only once the dialog is shown, and super.onStart shows it, so this
        // lookup has to come after that call.
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        positiveButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.main_color_500));
        negativeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.main_color_500));

        positiveButton.setOnClickListener(new SaveNicknameClickListener(this, dialog));
        negativeButton.setOnClickListener(new CancelNicknameClickListener(this));

        // The counter starts out showing the configured maximum; NicknameLengthWatcher gets both
        // the label and that maximum so it can update the counter as the text changes.
        final int cfgNicknameMaxLength = getResources().getInteger(R.integer.config_nickname_max_length);
        txtNicknameLength.setText(String.valueOf(cfgNicknameMaxLength));
        editNickname.getEditText().addTextChangedListener(new NicknameLengthWatcher(txtNicknameLength, cfgNicknameMaxLength));
        mTxtAction.setText(getString(R.string.nickname_warning, "⚠️"));
    }

    @Override
    public void onValidateResult(int result) {
        if (result == NotificationConstants.resultOk)
        {
            // commit() writes synchronously, so the nickname is stored before the dialog is
            // dismissed and the snackbar appears.
            PreferenceManager.getDefaultSharedPreferences(getContext())
                    .edit()
                    .putString("nickname_id", nickname)
                    .commit();

            this.dismissAllowingStateLoss();
            // The snackbar is anchored to the activity's content view, which lives outside the
            // dialog that was just dismissed.
            Snackbar.make(this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    getString(R.string.nickname_changed), Snackbar.LENGTH_SHORT).show();
        } else {
            // The failure path undoes every lock SaveNicknameClickListener applied: it hides the
            // progress bar and re-enables cancelling, the text field and both buttons.
            mProgressBar.setVisibility(View.INVISIBLE);
            errorTxt.setVisibility(View.VISIBLE);

            // statusConflict gets its own message; every other result that is not OK shows the
            // network error text.
            if ((result == NotificationConstants.statusConflict))
                errorTxt.setText(R.string.nickname_conflict);
            else errorTxt.setText(R.string.error_check_network);

            // DialogFragment.setCancelable also reaches the dialog that is showing, which reverses
            // the dialog.setCancelable(false) call made on the save click.
            setCancelable(true);
            editNickname.getEditText().setEnabled(true);

            positiveButton.setClickable(true);
            negativeButton.setClickable(true);
        }
    }
}
