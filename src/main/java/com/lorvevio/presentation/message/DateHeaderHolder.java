/*
 * Caches the day and date text views of a date header, kept as the header's tag.
 */
package com.lorvevio.presentation.message;

import android.widget.TextView;

class DateHeaderHolder {
    public TextView dayText = null;
    public TextView dateText = null;
}
