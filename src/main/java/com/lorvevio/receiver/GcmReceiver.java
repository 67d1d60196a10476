package com.lorvevio.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lorvevio.session.LoginStateStore;
import com.lorvevio.service.GcmService;

/**
 * GcmReceiver -- very basic GCM receiver that hands received GCM
 * messages to GcmService.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       // Only login state 7 passes. Any other state drops the message without starting the service
       // or setting a result code.
       if(LoginStateStore.readLoginState(context) == 7) {
            ComponentName comp = new ComponentName(context.getPackageName(),
                    GcmService.class.getName());

            // A wake lock is held until GcmService calls completeWakefulIntent with this same
            // intent.
            startWakefulService(context, intent.setComponent(comp));

            // Return the result code to let Google know we got it.
            setResultCode(Activity.RESULT_OK);
       }
    }
}
