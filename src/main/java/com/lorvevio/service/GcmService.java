/*
 * Handles a GCM push handed over by GcmReceiver, on the IntentService worker thread. For ordinary
 * messages it URL-decodes the MESSAGE_PAYLOAD or TOPIC_PAYLOAD extra as UTF-8. Gson then parses
 * the result into a Map<String, Object>, which is passed to PushHandler.onMessage or onTopic. Any
 * other GCM message type asks PushHandler for a resync instead. Finally, the wake lock taken by
 * startWakefulService in the receiver is released.
 */
package com.lorvevio.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.lorvevio.data.push.PushHandler;
import com.lorvevio.receiver.GcmReceiver;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;

/**
 * GcmService -- receive GCM message and process them in a background
 * service.
 */
public class GcmService extends IntentService {
    public GcmService() {
        super("GcmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        GoogleCloudMessaging helper =
                GoogleCloudMessaging.getInstance(this);
        String messageType = helper.getMessageType(intent);

        // A push with no extras, or empty extras, skips all handling but still reaches the
        // wake-lock release below.
        if (extras != null && !extras.isEmpty()) {
            // Uses the application context because the service stops as soon as this method
            // returns.
            PushHandler handler = new PushHandler(getApplicationContext());

            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic Map type, so Gson builds a map rather than
            // an object of a fixed class.
            Type mapType = new MapTypeToken(this).getType();

            // Check the payload type and handle it in the appropriate
            // method.
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Check if this is a new message
                if (extras.get("MESSAGE_PAYLOAD") != null) {
                    try {
                        // The message payload is checked first, so a push carrying both extras is
                        // handled only as a message.
                        handler.onMessage(
                                gson.fromJson(
                                        URLDecoder.decode(
                                                (String)extras.get("MESSAGE_PAYLOAD"), "UTF-8"), mapType));
                    } catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Or a new topic
                else if(extras.get("TOPIC_PAYLOAD") != null) {
                    // Reached only when there is no MESSAGE_PAYLOAD; a push with neither extra
                    // does nothing.
                    try {
                        handler.onTopic(
                                gson.fromJson(
                                        URLDecoder.decode(
                                                (String)extras.get("TOPIC_PAYLOAD"), "UTF-8"), mapType));
                    } catch(UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // This will notify the client to start sync'ing.
                handler.requestResync();
            }
        }

        // Release the wakelock
        GcmReceiver.completeWakefulIntent(intent);
    }
}
