/*
 * Passes clicks on the confirm item's custom action view to
 * CreateSubgroupDialog.onOptionsItemSelected with that menu item, just as a normal menu selection
 * would.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.MenuItem;
import android.view.View;

class MenuConfirmClickListener implements View.OnClickListener {
    final CreateSubgroupDialog owner;
    final MenuItem menuItem;

    MenuConfirmClickListener(CreateSubgroupDialog owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        owner.onOptionsItemSelected(menuItem);
    }
}
