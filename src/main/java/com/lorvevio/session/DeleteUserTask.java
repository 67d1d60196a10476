package com.lorvevio.session;

import android.os.AsyncTask;

import com.lorvevio.NotificationConstants;
import com.lorvevio.api.BlurServicesClient;

import java.io.IOException;

/**
 * Unregisters a device off the main thread; the callback may be null.
 */
final class DeleteUserTask extends AsyncTask<Object, Void, Integer> {

    private BlurServicesClient api = null;
    private DeleteCallback callback = null;

    public DeleteUserTask(BlurServicesClient api, DeleteCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * params order: key, gcm, email. Completing without an IOException gives stateIdle; an
     * IOException leaves stateActive.
     */
    protected Integer removeUser(Object params[]) {
        Integer ret = NotificationConstants.stateActive;
        String key = (String) params[0];
        String gcm = (String) params[1];
        String email = (String) params[2];

        try {
            api.registrationResource().inviteRegistration(gcm, key, email)
                    .execute();
            ret = NotificationConstants.stateIdle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected void deliverResult(Integer result) {
        if (callback != null) {
            callback.onIntResult(result);
        }
    }

    @Override
    protected Integer doInBackground(Object[] params) {
        return removeUser(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }
}
