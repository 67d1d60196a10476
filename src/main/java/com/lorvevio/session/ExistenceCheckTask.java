/*
 * Checks with the server, in one attempt off the main thread, whether the registration for an id
 * and device id is valid, and hands the Boolean to the callback on the main thread. There is no
 * network check or retry.
 */
package com.lorvevio.session;

import android.os.AsyncTask;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.DeviceRegistration;

import java.io.IOException;

class ExistenceCheckTask extends AsyncTask<Object, Void, Boolean> {

    private BlurServicesClient api = null;
    private BooleanCallback callback = null;

    public ExistenceCheckTask(BlurServicesClient api, BooleanCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * params are a Long id and a device id. The result is true on an IOException, because the
     * initial value is kept.
     */
    protected Boolean checkExists(Object params[]) {
        Boolean ret = true;
        // Parameter order is fixed: params[0] must be a Long and params[1] a String, or these
        // casts throw.
        Long id = (Long) params[0];
        String deviceId = (String) params[1];

        try {
            final DeviceRegistration deviceRegistration = api.registrationResource()
                    .validateDevice(deviceId, id).execute();
            // Only a null response counts as not existing; any non-null registration gives true
            // regardless of its contents.
            if (deviceRegistration != null) {
                ret = true;
            }else {
                ret = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void deliverResult(Boolean result) {
        // A null callback means the result is discarded.
        if (callback != null) {
            callback.onBooleanResult(result);
        }
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        return checkExists(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }
}
