/*
 * Fetches all subgroups of a domain by its name off the main thread and passes the list to the
 * callback on the main thread. doInBackground rejects a null domain, then calls
 * fetchSubgroupsWithRetry with 3 retries. That method checks the network before every attempt and
 * sleeps 3 seconds between failed attempts. Callers can tell the outcomes apart: an empty list
 * means the domain has no subgroups, and null means no network or every attempt failed.
 */
package com.lorvevio.session;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Domain;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.api.model.SubgroupList;
import com.lorvevio.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class FetchSubgroupsTask extends AsyncTask<Domain, Void, List<Subgroup>> {

    private Context context = null;
    private BlurServicesClient api = null;
    private FetchSubgroupsCallback callback = null;

    public FetchSubgroupsTask(Context context, BlurServicesClient api,
                              FetchSubgroupsCallback callback) {
        this.context = context;
        this.api = api;
        this.callback = callback;
    }

    /**
     * Recursive retry: 3 retries allow up to 4 requests. A missing network at any attempt ends
     * immediately with null.
     */
    private List<Subgroup> fetchSubgroupsWithRetry(Domain domain, int retries) {
        List<Subgroup> result = null;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to fetch all subgroups from domain");
            result = null;
        } else {
            try {
                final SubgroupList fetched = api.subgroupResource().findSubgroup(domain.getName())
                        .execute();
                result = fetched.getItems();
                // A response without items becomes an empty list, so null keeps meaning failure
                // only.
                if (result == null) {
                    result = new ArrayList<>();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (retries < 1) {
                    result = null;
                    Log.i("Blur", "Exceeded max retries when fetching subgroups from domain");
                } else {
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e1) {
                        // Do nothing
                    }
                    result = fetchSubgroupsWithRetry(domain, retries - 1);
                }
            }
        }

        return result;
    }

    protected List<Subgroup> fetchSubgroups(Domain ...params) {
        Domain d = params[0];
        // The exception is thrown on the background thread, so onPostExecute is not reached and
        // the callback is never called.
        if (d == null) {
            throw new IllegalArgumentException("Domain can' be null");
        }
        return fetchSubgroupsWithRetry(d, 3);
    }

    protected void deliverResult(List<Subgroup> result) {
        if (callback != null) {
            callback.onSubgroupsResult(result);
        }
    }

    @Override
    protected List<Subgroup> doInBackground(Domain[] params) {
        return fetchSubgroups(params);
    }

    @Override
    protected void onPostExecute(List<Subgroup> result) {
        deliverResult(result);
    }

}
