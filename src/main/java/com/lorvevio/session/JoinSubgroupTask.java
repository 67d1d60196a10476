/*
 * Joins a member to a subgroup on the server off the main thread and hands the server's subgroup,
 * or null, to the callback on the main thread. Parameters are a Subgroup then a Long member id.
 * joinSubgroup allows 5 retries: each IOException pauses 3 seconds and tries again, and a missing
 * network ends the attempt with null at once.
 */
package com.lorvevio.session;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.util.NetworkUtils;

import java.io.IOException;

final class JoinSubgroupTask extends AsyncTask<Object, Void, Subgroup> {

    private Context context = null;
    private BlurServicesClient api = null;
    private JoinSubgroupCallback callback = null;

    public JoinSubgroupTask(Context context, BlurServicesClient api, JoinSubgroupCallback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    /**
     * With 5 retries there are at most 6 requests and about 15 seconds of pauses before null is
     * returned. A failure with retries at 0 logs and gives up.
     */
    private Subgroup joinSubgroupWithRetry(Subgroup subgroup, Long memberId, int retries) {
        Subgroup result = null;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to join subgroup");
            result = null;
        } else {
            try {
                result = api.subgroupResource().joinSubgroup(memberId, subgroup)
                        .execute();
            } catch (IOException e) {
                e.printStackTrace();
                if (retries < 1) {
                    result = null;
                    Log.i("Blur", "Exceeded max retries when joining subgroup");
                } else {
                    try {
                        // An interrupt only cuts the pause short; the next attempt still happens.
                        Thread.sleep(3000L);
                    } catch (InterruptedException e1) {
                        // Do nothing
                    }
                    result = joinSubgroupWithRetry(subgroup, memberId, retries - 1);
                }
            }

        }

        return result;
    }

    protected Subgroup joinSubgroup(Object... params) {
        // The casts require params[0] to be a Subgroup and params[1] a Long.
        return joinSubgroupWithRetry((Subgroup)params[0], (Long)params[1], 5);
    }

    protected void deliverResult(Subgroup result) {
        // Skipped when no callback was given.
        if (callback != null) {
            callback.onSubgroupJoined(result);
        }
    }

    @Override
    protected Subgroup doInBackground(Object[] params) {
        return joinSubgroup(params);
    }

    @Override
    protected void onPostExecute(Subgroup result) {
        deliverResult(result);
    }
}
