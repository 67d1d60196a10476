package com.lorvevio.provider.contract;

import android.net.Uri;

public class WipeContract {
    /**
     * Same authority as TopicContract.CONTENT_URI; wipe is one fixed path with no id appended.
     */
    public static final Uri wipeUri = Uri.parse("content://com.lorvevio.provider.Blur/wipe");
}
