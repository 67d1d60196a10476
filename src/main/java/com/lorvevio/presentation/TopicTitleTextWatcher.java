package com.lorvevio.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the title's first letter and how many characters remain.
 */
class TopicTitleTextWatcher implements TextWatcher {
    final NewTopicActivity activity;
    final int maxLength;

    TopicTitleTextWatcher(NewTopicActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String trimmedTitle = s.toString().trim();
        if (trimmedTitle.length() != 0) {
            // The letter comes from the trimmed text, so leading spaces are skipped.
            activity.txtTopicLetter.setText(trimmedTitle.substring(0, 1));
        } else {
            activity.txtTopicLetter.setText("");
        }

        // The count uses the untrimmed length, for example maxLength 50 with "  ab" shows 46.
        activity.txtTopicTitleLength.setText(String.valueOf(maxLength - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
