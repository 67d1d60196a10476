/*
 * Starts a nickname save. It reads the trimmed text, locks the dialog and shows progress, then
 * asks AccountManager to save the nickname with the dialog as the result callback.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.lorvevio.session.AccountManager;

class SaveNicknameClickListener implements View.OnClickListener {
    final ChangeNicknameDialog owner;
    final AlertDialog dialog;

    SaveNicknameClickListener(final ChangeNicknameDialog owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.nickname = owner.editNickname.getEditText().getText().toString().trim();

        // An empty or whitespace-only entry does nothing and leaves the dialog open and clickable.
        if (owner.nickname.isEmpty()) return;
        // Disable buttons
        owner.positiveButton.setClickable(false);
        owner.negativeButton.setClickable(false);

        if (owner.listener != null)
            owner.listener.onConfirm();

        // These locks stay in place until onValidateResult either dismisses the dialog or unlocks
        // it.
        dialog.setCancelable(false);
        owner.mProgressBar.setVisibility(View.VISIBLE);
        owner.editNickname.getEditText().setEnabled(false);

        AccountManager manager = new AccountManager(owner.getContext());
        // The owner is the callback, so the result arrives in onValidateResult.
        manager.saveNickname(owner.nickname, owner);
    }
}
