package com.lorvevio.presentation;

import android.view.MenuItem;
import android.view.View;

/**
 * Sends clicks on a custom action view to onOptionsItemSelected with the stored item.
 */
class MenuItemClickListener implements View.OnClickListener {
    final NewTopicActivity activity;
    final MenuItem item;

    MenuItemClickListener(NewTopicActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(item);
    }
}
