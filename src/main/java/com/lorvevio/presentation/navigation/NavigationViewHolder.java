/*
 * Caches the icon and title text views of one drawer row.
 */
package com.lorvevio.presentation.navigation;

import android.widget.TextView;

class NavigationViewHolder {
    public TextView icon = null;
    public TextView title = null;
}
