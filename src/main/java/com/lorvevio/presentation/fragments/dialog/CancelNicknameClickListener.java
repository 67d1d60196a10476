/*
 * Handles the cancel button of a ChangeNicknameDialog: it calls the owner's listener if one is
 * set, then dismisses the dialog even when state is already saved.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;

class CancelNicknameClickListener implements View.OnClickListener {
    final ChangeNicknameDialog owner;

    CancelNicknameClickListener(final ChangeNicknameDialog owner) {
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
