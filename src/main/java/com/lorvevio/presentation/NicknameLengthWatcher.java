package com.lorvevio.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters of the nickname remain.
 */
class NicknameLengthWatcher implements TextWatcher {
    final LoginActivity activity;
    final int maxLength;

    NicknameLengthWatcher(LoginActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.txtNicknameLength.setText(String.valueOf(maxLength - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
