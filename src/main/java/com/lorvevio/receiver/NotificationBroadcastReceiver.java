package com.lorvevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvevio.util.NotificationUtils;

/**
 * NotificationBroadcastReceiver -- capture notification dismiss
 * events from the system notification service.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Any intent arriving here counts as a dismissal, because the action is not checked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Assume notification has been dismissed by the user.
        NotificationUtils.setNotificationDismissed(context, true);
    }
}
