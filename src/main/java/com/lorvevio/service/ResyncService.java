package com.lorvevio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Message;
import com.lorvevio.cloud.ApiClient;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.data.push.PushHandler;
import com.lorvevio.session.AccountManager;
import com.lorvevio.util.NetworkUtils;
import com.google.api.client.util.DateTime;

import java.io.IOException;

/**
 * ResyncService -- perform a resync of data to ensure an up-to-date
 * feed
 */
public class ResyncService extends IntentService {

    private AccountManager syncHelper;
    private Context context;
    private BlurServicesClient messageApi = null;
    private MessageStore localDatabase;
    private PushHandler pushHandler;

    public ResyncService() {
        super("Blur#ResyncService");
    }

    /**
     * sync_db is re-read on every pass, so retries stop once it is false. resyncWithRetry(3)
     * allows up to four resync calls, three seconds apart, on the worker thread.
     */
    private void resyncWithRetry(int retries) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // If we don't require a resync, then don't perform it.
        if(!prefs.getBoolean("sync_db", false))
            return;

        // Check to make sure we're online
        if(!NetworkUtils.isNetworkAvailable(getBaseContext())) {
            Log.i("Blur", "No internet is available to resync!");
        }

        // Without a stored subgroup there is nothing to resync; the flag stays set.
        else if (syncHelper.getSubgroup() != null) {
            Long subgroupId = syncHelper.getSubgroup().getId();
            Long registrationId = syncHelper.getRegistrationId();

            // With no stored message the resync starts from new DateTime(0); otherwise it starts from the
            // latest message's created date.
            Message latestMsg = localDatabase.latest();
            DateTime resyncSince =
                    (latestMsg != null)
                    ? latestMsg.getCreatedDate()
                    : new DateTime(0);

            // A failed call is not reported; the recursion below tries again.
            try {
                performResync(subgroupId, registrationId, resyncSince);
            } catch(Exception ex) {
                // Retried below.
            }

            if (retries < 1) {
                Log.i("Blur", "Exceeded max retries in resync service");
            } else {
                // Delay before trying again.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) { }

                resyncWithRetry(retries-1);
            }
        }
    }

    private void performResync(Long subgroupId, Long registrationId, DateTime resyncSince)
            throws IOException {
        // The sync flag is cleared only when the server answers true.
        if(messageApi.gcmResource().resyncGcm(
                resyncSince, registrationId, subgroupId).execute().getResultOk()) {
            pushHandler.clearSyncFlag();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // These fields must be set before resyncWithRetry, which reads the context and every
        // collaborator.
        context = getBaseContext();
        messageApi = ApiClient.create(context);
        localDatabase = new MessageStore(context);
        pushHandler = new PushHandler(context);
        syncHelper = new AccountManager(context);

        resyncWithRetry(3);
    }
}
