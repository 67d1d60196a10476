package com.lorvevio.presentation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Drawer clicks: the item at position 0 has no navigation entry, so items are offset by one.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            // Position p maps to navigationItems index p-1, so position 1 is index 0.
            activity.selectDrawerItem(position, activity.navigationItems.get(position - 1).getTag(),
                    2);
        } else {
            // Tapping position 0 checks the previously checked item again instead of navigating.
            if (position == 0) {
                activity.drawerList.setItemChecked(activity.checkedPosition, true);
            }
        }
    }
}
