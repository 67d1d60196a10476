/*
 * Removes a member from a subgroup on the server off the main thread and gives the callback the
 * result on the main thread. Parameters are a Subgroup then a Long member id, with up to 5
 * retries. A 404 reply counts as success and returns the subgroup that was passed in. Any other
 * failure sleeps 3 seconds and tries again, and a missing network ends with null.
 */
package com.lorvevio.session;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.util.NetworkUtils;
import com.google.api.client.http.HttpStatusCodes;

import java.io.IOException;

final class LeaveSubgroupTask extends AsyncTask<Object, Void, Subgroup> {

    private Context context = null;
    private BlurServicesClient api = null;
    private LeaveSubgroupCallback callback = null;

    public LeaveSubgroupTask(Context context, BlurServicesClient api, LeaveSubgroupCallback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    /**
     * A successful call returns the server response straight from the try. Only failures reach the
     * retry block below.
     */
    private Subgroup leaveSubgroupWithRetry(Subgroup subgroup, Long memberId, int retries) {
        Subgroup result = null;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to leave the subgroup");
            result = null;
        } else {
            try {
                return api.subgroupResource().leaveSubgroup(memberId, subgroup)
                        .execute();
            } catch (com.google.api.client.googleapis.json.GoogleJsonResponseException e) {
                // A 404 is treated as already left
                if (HttpStatusCodes.STATUS_CODE_NOT_FOUND == e.getStatusCode()) {
                    return subgroup;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after any failure that is not a 404. Starting at 5 allows 6 requests in
            // total.
            if (retries < 1) {
                result = null;
                Log.i("Blur", "Exceeded max retries when leaving the subgroup");
            } else {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e1) {
                    // Do nothing
                }
                result = leaveSubgroupWithRetry(subgroup, memberId, retries - 1);
            }
        }

        return result;
    }

    protected Subgroup leaveSubgroup(Object... params) {
        // The casts require params[0] to be a Subgroup and params[1] a Long.
        return leaveSubgroupWithRetry((Subgroup)params[0], (Long)params[1], 5);
    }

    protected void deliverResult(Subgroup result) {
        // A null callback means the outcome is discarded.
        if (callback != null) {
            callback.onSubgroupLeft(result);
        }
    }

    @Override
    protected Subgroup doInBackground(Object[] params) {
        return leaveSubgroup(params);
    }

    @Override
    protected void onPostExecute(Subgroup result) {
        deliverResult(result);
    }
}
