/*
 * Sends a user-entered code with its ids to the server in one attempt off the main thread. It
 * compares the PIN the server returns with the entered code and delivers a status code to the
 * callback on the main thread.
 */
package com.lorvevio.session;

import android.os.AsyncTask;

import com.lorvevio.NotificationConstants;
import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.DeviceRegistration;

import java.io.IOException;

class VerifyCodeTask extends AsyncTask<Object, Void, Integer> {

    private BlurServicesClient api = null;
    private CodeCallback callback = null;

    public VerifyCodeTask(BlurServicesClient api, CodeCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * params order: code, id, GCM registration id, device id. Match gives resultOk, mismatch, a
     * non-numeric code or null gives resultRejected, IOException gives resultFailed.
     */
    protected Integer verifyCode(Object params[]) {
        // Stays failed only when an IOException escapes the request.
        Integer ret = NotificationConstants.resultFailed;
        String code = (String) params[0];
        Long id = (Long) params[1];
        String gcmRegId = (String) params[2];
        String deviceId = (String) params[3];

        try {
            // The raw string is sent before any numeric parse, so a non-numeric code still reaches
            // the server.
            final DeviceRegistration deviceRegistration = api.registrationResource().validatePin(deviceId, gcmRegId, code, id)
                    .execute();
            // parseInt runs only for a non-null registration because && short-circuits. Example:
            // the code "0420" parses to 420 and matches a returned PIN of 420.
            if (deviceRegistration != null && deviceRegistration.getRegPIN() == Integer.parseInt(code)) {
                ret = NotificationConstants.resultOk;
            }else {
                ret = NotificationConstants.resultRejected;
            }
        } catch (NumberFormatException e) {
            ret = NotificationConstants.resultRejected;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void deliverResult(Integer result) {
        // Dropped silently when no callback was supplied.
        if (callback != null) {
            callback.onIntResult(result);
        }
    }

    @Override
    protected Integer doInBackground(Object[] params) {
        return verifyCode(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }
}
