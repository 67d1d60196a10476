/*
 * Calls enableGcm for a registration id in one attempt off the main thread, with no network check
 * or retry. It passes the resulting status code to the callback on the main thread.
 */
package com.lorvevio.session;

import android.os.AsyncTask;

import com.lorvevio.NotificationConstants;
import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.DeviceRegistration;

import java.io.IOException;

class SubscriptionCheckTask extends AsyncTask<Object, Void, Integer> {

    private BlurServicesClient api = null;
    private SubscriptionCallback callback = null;

    public SubscriptionCheckTask(BlurServicesClient api, SubscriptionCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * params[0] must be a Long id. Status 1 gives resultOk, any other outcome gives resultRejected,
     * and an IOException leaves resultFailed.
     */
    protected Integer checkSubscription(Object params[]) {
        // Initialised to failed so that an IOException, which skips both assignments below,
        // returns it.
        Integer ret = NotificationConstants.resultFailed;
        Long id = (Long) params[0];

        try {
            final DeviceRegistration deviceRegistration = api.registrationResource().enableGcm(id)
                    .execute();
            // The null check comes first so getRegStatus is never called on a missing
            // registration; a null response counts as rejected.
            if (deviceRegistration != null && deviceRegistration.getRegStatus() == 1) {
                ret = NotificationConstants.resultOk;
            }else {
                ret = NotificationConstants.resultRejected;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void deliverResult(Integer result) {
        // No delivery happens without a callback.
        if (callback != null) {
            callback.onSubscriptionResult(result);
        }
    }

    @Override
    protected Integer doInBackground(Object[] params) {
        return checkSubscription(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }
}
