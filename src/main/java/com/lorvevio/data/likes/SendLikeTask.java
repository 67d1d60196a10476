/*
 * Sends a like for one message to the endpoint off the main thread and stores the like the server
 * returns. execute takes the cloud message ID and then the device ID, in the order
 * LikeStore.sendLike passes them. sendLike calls likeMessage and saves the reply through
 * LikeStore.insertLike, which swaps the cloud topic and message IDs for local ones. It returns an
 * Integer status that onPostExecute hands to the listener on the main thread.
 */
package com.lorvevio.data.likes;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.NotificationConstants;
import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Like;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.io.IOException;

/**
 * An async task used to send a like to the endpoint
 *
 */
public class SendLikeTask extends AsyncTask {

    private BlurServicesClient api   = null;
    private LikeCallback listener = null;
    private LikeStore store = null;

    public SendLikeTask(LikeStore store, BlurServicesClient api, LikeCallback listener ) {

        this.api = api;
        this.listener = listener;
        this.store = store;
    }

    protected Integer sendLike(Object... params) {

        if (params == null || params.length == 0) {
            throw new IllegalArgumentException("params parameter cannot be null or empty");
        }

        Long cloudMessageId       = (Long)   params[0];
        String deviceId = (String) params[1];

        // resultFailed is the default result. It stays so if the server returns no like.
        Integer result=NotificationConstants.resultFailed;

        try {
            Like resultLike = this.api.messageResource()
                    .likeMessage(cloudMessageId, deviceId)
                    .execute();
            if (resultLike != null) {
                // insertLike stores nothing if the topic or message has no local row, but the
                // result still becomes resultOk.
                this.store.insertLike(resultLike);
                // A like was found and stored, so the result becomes resultOk.
                result = NotificationConstants.resultOk;
            }
        } catch (GoogleJsonResponseException exception) {
            // GoogleJsonResponseException extends IOException, so it has to be caught first. The
            // HTTP error code from its details becomes the result, and without details the result
            // stays resultFailed.
            exception.printStackTrace();
            if (exception.getDetails() != null) {
                result=exception.getDetails().getCode();
            }
        } catch (IOException e) {
            Log.w("Blur", "Could not load all messages: " + e.getMessage());
            result=NotificationConstants.resultFailed;
        }

        return result;
    }

    protected void notifyListener(Integer result) {

        if (this.listener != null) {
            this.listener.onLikeResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return sendLike(params);
    }

    @Override
    protected void onPostExecute(Object object) {

        this.notifyListener((Integer)object);
    }
}
