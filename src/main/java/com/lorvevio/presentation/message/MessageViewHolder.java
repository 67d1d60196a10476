/*
 * Caches the views of one message row. newView fills it and stores it as the row's tag, and
 * bindView reads it back on every bind.
 */
package com.lorvevio.presentation.message;

import android.widget.ProgressBar;
import android.widget.TextView;

class MessageViewHolder {
    public TextView nickname = null;
    public TextView messageTime = null;
    public TextView likeIcon = null;
    public TextView shareIcon = null;
    public TextView sendingOkIcon = null;
    public ProgressBar sendingProgress = null;
    public TextView messageText = null;
    public TextView likeCounter = null;
}
