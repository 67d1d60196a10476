/*
 * Signs a device in off the main thread. signIn first gets a push registration id from gcmClient,
 * then registers email, device id and that id with the server. It returns a code and the
 * registration, which is non-null only when the code is 0. On the main thread, deliverResult saves
 * a non-null registration through AccountManager before calling the callback, so the callback runs
 * after the save.
 */
package com.lorvevio.session;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.DeviceRegistration;
import com.google.api.client.http.HttpStatusCodes;

import java.io.IOException;

class SignInTask extends AsyncTask<String, Void, Pair<Integer, DeviceRegistration>> {

    private AccountManager session = null;
    private BlurServicesClient api = null;
    private SignInCallback callback = null;
    private com.google.android.gms.gcm.GoogleCloudMessaging gcmClient;

    SignInTask(AccountManager session, BlurServicesClient api, com.google.android.gms.gcm.GoogleCloudMessaging gcmClient,
               SignInCallback callback) {
        this.session = session;
        this.api = api;
        this.gcmClient = gcmClient;
        this.callback = callback;
    }

    /**
     * Result codes: 0 success, -1 on HTTP 403, -2 on other failures. An empty email or device id
     * throws before any network call.
     */
    protected Pair<Integer, DeviceRegistration> signIn(String params[]) {
        DeviceRegistration registration = null;
        int resCode = 0;

        String email = params[0];
        String deviceId = params[1];

        // Thrown on the background thread, so no result reaches the callback.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("Neither email nor deviceId can be null");
        }

        try {
            // Both this call and the server call below are blocking; an IOException from either
            // yields code -2.
            String regid = gcmClient.register("YOUR_GCM_SENDER_ID");
            registration =
                    api.registrationResource().insertRegistration(deviceId, email, regid)
                            .execute();
            if (registration != null) {
                // The returned registration is given the push id obtained here, so the saved
                // account carries it.
                registration.setRegId(regid);
            } else {
                resCode = -2; // Unknown
            }
        } catch (com.google.api.client.googleapis.json.GoogleJsonResponseException e) {
            // A 403 reply maps to -1 without a stack trace. Other HTTP errors print one and map to
            // -2.
            if (HttpStatusCodes.STATUS_CODE_FORBIDDEN == e.getStatusCode()) {
                resCode = -1; // Login error
            }else {
                resCode = -2; // Unknown
                e.printStackTrace();
            }
        } catch (IOException e) {
            resCode = -2; // Unknown
            e.printStackTrace();
        }
        // registration is assigned only when the server call returns, so any exception leaves it
        // null.
        return Pair.create(resCode, registration);
    }

    protected void deliverResult(Pair<Integer, DeviceRegistration> result) {
        int resultCode = result.first;
        final DeviceRegistration deviceRegistration = result.second;

        // Saving only on a non-null registration means failed sign-ins never touch the stored
        // account.
        if (deviceRegistration != null) {
            session.saveAccount(deviceRegistration);
        }
        if (callback != null) {
            callback.onSignInResult(resultCode, deviceRegistration);
        }
    }

    @Override
    protected Pair<Integer, DeviceRegistration> doInBackground(String[] params) {
        return signIn(params);
    }

    @Override
    protected void onPostExecute(Pair<Integer, DeviceRegistration> result) {
        deliverResult(result);
    }
}
