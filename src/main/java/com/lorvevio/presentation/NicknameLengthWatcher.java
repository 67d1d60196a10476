/*
 * After each change, writes the remaining character count into the label, computed as maxLength
 * minus the current text length. For example, with a maximum of 20 and 7 characters typed, the
 * label shows 13. The label shows a negative number if the field lets more than maxLength
 * characters in.
 */
package com.lorvevio.presentation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many characters of the nickname remain.
 */
public class NicknameLengthWatcher implements TextWatcher {
    final TextView lengthLabel;
    final int maxLength;

    public NicknameLengthWatcher(TextView lengthLabel, int maxLength) {
        this.lengthLabel = lengthLabel;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lengthLabel.setText(String.valueOf(maxLength - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
