package com.lorvevio.presentation.fragments.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters of the nickname remain.
 */
class NicknameLengthWatcher implements TextWatcher {
    final ChangeNicknameDialog dialog;
    final int maxLength;

    NicknameLengthWatcher(ChangeNicknameDialog dialog, int maxLength) {
        this.dialog = dialog;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.txtNicknameLength.setText(String.valueOf(maxLength - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
