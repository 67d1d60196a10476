/*
 * Caches the image, name and count views of one subgroup row, kept as the row's tag so
 * createChildView can reuse them.
 */
package com.lorvevio.presentation.country;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    ImageView image = null;
    TextView name = null;
    TextView count = null;

    final SubGroupsAdapter adapter;

    ChildViewHolder(SubGroupsAdapter adapter) {
        this.adapter = adapter;
    }
}
