/*
 * Holds the base topic URI that the other contracts extend with ids and path segments.
 */
package com.lorvevio.provider.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class TopicContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.lorvevio.provider.Blur/topic");
}
