/*
 * Caches the flag, name and people count views of one country row, kept as the row's tag by
 * getGroupView.
 */
package com.lorvevio.presentation.country;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView flag = null;
    TextView name = null;
    TextView peopleCount = null;

    final SubGroupsAdapter adapter;

    GroupViewHolder(SubGroupsAdapter adapter) {
        this.adapter = adapter;
    }
}
