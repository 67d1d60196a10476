/*
 * Shows or hides an emoji panel container on click, hiding the activity's soft keyboard first.
 */
package com.lorvevio.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

class EmojiToggleClickListener implements View.OnClickListener {
    final TopicMessagesActivity activity;
    final ViewGroup container;

    EmojiToggleClickListener(TopicMessagesActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the activity has no focused view, a null window token is passed instead of calling
        // getWindowToken on null.
        imm.hideSoftInputFromWindow((activity.getCurrentFocus() == null)?null:activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // Only GONE turns into VISIBLE; any other state, INVISIBLE included, becomes GONE.
        if(this.container.getVisibility() == View.GONE){
            this.container.setVisibility(View.VISIBLE);
        }else{
            this.container.setVisibility(View.GONE);
        }
    }
}
