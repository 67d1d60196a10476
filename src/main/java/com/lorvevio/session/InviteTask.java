/*
 * doInBackground passes email, domain and locale to sendInvite, which makes one request with no
 * network check or retry. onPostExecute passes the resulting code to the callback's onIntResult.
 */
package com.lorvevio.session;

import android.os.AsyncTask;

import com.lorvevio.NotificationConstants;
import com.lorvevio.api.BlurServicesClient;

import java.io.IOException;

/**
 * Sends an invitation off the main thread; the callback may be null.
 */
final class InviteTask extends AsyncTask<Object, Void, Integer> {

    private BlurServicesClient api = null;
    private InviteCallback callback = null;

    public InviteTask(BlurServicesClient api, InviteCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * params order: email, domain, locale. Completing without an IOException gives resultOk; an
     * IOException leaves resultFailed.
     */
    protected Integer sendInvite(Object params[]) {
        // Starts as failed, so the value changes only if execute returns without throwing.
        Integer ret = NotificationConstants.resultFailed;
        String email = (String) params[0];
        String domainName = (String) params[1];
        String locale = (String) params[2];

        try {
            // The server's response body is not inspected; finishing the call alone counts as
            // success.
            api.registrationResource().inviteRegistration(domainName, email, locale)
                    .execute();
            ret = NotificationConstants.resultOk;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void deliverResult(Integer result) {
        // Nothing is delivered when the callback is null.
        if (callback != null) {
            callback.onIntResult(result);
        }
    }

    @Override
    protected Integer doInBackground(Object[] params) {
        return sendInvite(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }
}
