/*
 * Builds a yes/no confirmation dialog whose title and action text come from the arguments bundle.
 * newInstance fills that bundle and the package-private fields that ConfirmActionClickListener and
 * CancelActionClickListener read. onStart installs those listeners once the buttons exist. With
 * required set, the dialog has no "no" button and cannot be cancelled by back or by an outside
 * touch; with progressOnConfirm set, confirming shows the progress bar instead of dismissing.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvevio.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ConfirmActionDialog extends AppCompatDialogFragment {

    @Bind(R.id.dialog_confirm_title) TextView mTxtTitle;
    @Bind(R.id.dialog_confirm_action) TextView mTxtAction;
    @Bind(R.id.dialog_confirm_progress) MaterialProgressBar mProgressBar;

    /**
     * Optional; both click listeners check it for null before calling it.
     */
    ConfirmActionListener listener = null;
    /**
     * Read by ConfirmActionClickListener: when true, a confirm click keeps the dialog open and
     * shows mProgressBar.
     */
    boolean progressOnConfirm = false;
    private boolean required = false;

    /**
     * Shortcut for a cancelable dialog that has both buttons and dismisses on confirm.
     */
    public static ConfirmActionDialog newInstance(String title, String action, ConfirmActionListener listener) {
        return newInstance(title, action, false, false, listener);
    }

    /**
     * Only title and action go into the arguments bundle, which is where onStart() reads them back.
     */
    public static ConfirmActionDialog newInstance(String title, String action, boolean required, boolean progressOnConfirm, ConfirmActionListener listener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("action", action);

        ConfirmActionDialog dialog = new ConfirmActionDialog();
        dialog.setArguments(args);
        // required, the listener and the progress mode are kept only in fields, so a fragment the
        // system recreates through its no-argument constructor starts from false, null and false.
        dialog.required = required;
        dialog.setListener(listener);
        dialog.setProgressOnConfirm(progressOnConfirm);

        return dialog;
    }

    public void setListener(ConfirmActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View layout = inflater.inflate(R.layout.dialog_confirm_action, null);
        ButterKnife.bind(this, layout);

        builder
                .setView(layout)
                .setPositiveButton(android.R.string.yes, null);

        // A required dialog gets only the yes button.
        if (!required)
            builder.setNegativeButton(android.R.string.no, null);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Use dialog instance to override the buttons' onClickListeners.
        final AlertDialog dialog = (AlertDialog) getDialog();
        // For a required dialog, back presses and outside touches do nothing, so confirming is the
        // only way to close it.
        dialog.setCancelable(!required);
        dialog.setCanceledOnTouchOutside(!required);

        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns null for the negative button when none was added, which is why the
        // null checks follow.
        final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        positiveButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.main_color_500));
        if (negativeButton != null) {
            negativeButton.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.main_color_500));
        }

        positiveButton.setOnClickListener(new ConfirmActionClickListener(this, positiveButton, negativeButton, dialog));
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new CancelActionClickListener(this));
        }

        // Title and action text are read back from the arguments each time the dialog starts.
        mTxtTitle.setText(getArguments().getString("title"));
        mTxtAction.setText(getArguments().getString("action"));
    }

    public void setProgressOnConfirm(boolean progressOnConfirm) {
        this.progressOnConfirm = progressOnConfirm;
    }
}
