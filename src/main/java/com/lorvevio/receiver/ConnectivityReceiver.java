package com.lorvevio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvevio.service.MessageQueueService;
import com.lorvevio.service.ResyncService;
import com.lorvevio.util.NetworkUtils;

/**
 * ConnectivityReceiver -- watch for network changes and send any
 * queued messages when the network becomes available.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Runs on every broadcast received while online. Both services check for their own work,
     * unsent messages or the sync_db flag, and return quickly when there is none.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Check if we're online
        if(NetworkUtils.isNetworkAvailable(context)) {
            // Kick off sending any remaining queued messages
            Intent queueIntent = new Intent(context, MessageQueueService.class);
            // Each IntentService has its own worker thread, so the queue and the resync run
            // independently.
            context.startService(queueIntent);

            // Kick off a resync of data timeline
            Intent syncIntent = new Intent(context, ResyncService.class);
            context.startService(syncIntent);
        }
    }
}
