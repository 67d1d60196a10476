/*
 * Saves a subgroup on the server off the main thread, then hands the server's returned subgroup,
 * or null, to the callback on the main thread. doInBackground passes params[0] to
 * createSubgroupWithRetry with 3 retries. Network availability is checked before every attempt,
 * and an IOException triggers a 3 second pause and another try.
 */
package com.lorvevio.session;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.util.NetworkUtils;

import java.io.IOException;

final class CreateSubgroupTask extends AsyncTask<Subgroup, Void, Subgroup> {

    private Context context = null;
    private BlurServicesClient api = null;
    private CreateSubgroupCallback callback = null;

    public CreateSubgroupTask(Context context, BlurServicesClient api,
                              CreateSubgroupCallback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    /**
     * Retries count down on each recursive call and a failure at 0 returns null. Example: starting
     * at 3 gives attempts at 3, 2, 1 and 0, so at most 4 calls and about 9 seconds of sleeping.
     * Losing the network between attempts ends the chain with null.
     */
    private Subgroup createSubgroupWithRetry(Subgroup subgroup, int retries) {
        Subgroup result = null;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to create subgroup");
            result = null;
        } else {
            try {
                result = api.subgroupResource().saveSubgroup(subgroup)
                        .execute();
            } catch (IOException e) {
                e.printStackTrace();
                if (retries < 1) {
                    result = null;
                    Log.i("Blur", "Exceeded max retries when creating subgroup");
                } else {
                    try {
                        // An interrupt only shortens the pause; the retry still runs.
                        Thread.sleep(3000L);
                    } catch (InterruptedException e1) {
                        // Do nothing
                    }
                    result = createSubgroupWithRetry(subgroup, retries - 1);
                }
            }
        }

        return result;
    }

    protected Subgroup createSubgroup(Subgroup ...params) {
        // Only the first parameter is saved; any extra subgroups are ignored.
        return createSubgroupWithRetry(params[0], 3);
    }

    protected void deliverResult(Subgroup result) {
        // With no callback the result is simply dropped.
        if (callback != null) {
            callback.onSubgroupResult(result);
        }
    }

    @Override
    protected Subgroup doInBackground(Subgroup[] params) {
        return createSubgroup(params);
    }

    @Override
    protected void onPostExecute(Subgroup result) {
        deliverResult(result);
    }
}
