/*
 * Handles the confirm button of a ConfirmActionDialog. It makes the buttons unclickable and
 * notifies the owner's listener, then either keeps the dialog open as a non-cancelable progress
 * state or dismisses it.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class ConfirmActionClickListener implements View.OnClickListener {
    final ConfirmActionDialog owner;
    final Button confirmButton;
    final Button cancelButton;
    final AlertDialog dialog;

    ConfirmActionClickListener(final ConfirmActionDialog owner,
                               final Button confirmButton,
                               final Button cancelButton,
                               final AlertDialog dialog) {
        this.owner = owner;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Disable buttons
        confirmButton.setClickable(false);
        // The cancel button is null for a required dialog, because no negative button was added.
        if (cancelButton != null) {
            cancelButton.setClickable(false);
        }

        if (owner.listener != null) {
            owner.listener.onConfirm();
        }

        // In progress mode nothing here dismisses the dialog, and the buttons stay unclickable.
        if (owner.progressOnConfirm) {
            dialog.setCancelable(false);
            owner.mProgressBar.setVisibility(View.VISIBLE);
        } else {
            owner.dismissAllowingStateLoss();
        }
    }
}
