/*
 * Handles the cancel button of a ConfirmActionDialog: it calls the owner's listener if one is set,
 * then dismisses the dialog even when state is already saved.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;

class CancelActionClickListener implements View.OnClickListener {
    final ConfirmActionDialog owner;

    CancelActionClickListener(final ConfirmActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }

        owner.dismissAllowingStateLoss();
    }
}
