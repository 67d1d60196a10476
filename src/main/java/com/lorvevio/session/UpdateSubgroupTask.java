/*
 * Fetches the current copy of a subgroup from the server by its id and domain, off the main
 * thread. When a copy arrives it is saved through a new AccountManager. Nothing is reported back:
 * there is no callback and the result is Void. The fetch retries 3 times with 3 second pauses and
 * gives up at once when no network is available.
 */
package com.lorvevio.session;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.util.NetworkUtils;

import java.io.IOException;

final class UpdateSubgroupTask extends AsyncTask<Subgroup, Void, Void> {

    private Context context = null;
    private BlurServicesClient api = null;

    public UpdateSubgroupTask(Context context, BlurServicesClient api) {
        this.context = context;
        this.api = api;
    }

    /**
     * At most 4 requests for 3 retries. Returns null after the last failure or when no network is
     * found.
     */
    private Subgroup updateSubgroupWithRetry(Subgroup subgroup, int retries) {
        Subgroup result = null;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to update subgroup");
            result = null;
        } else {
            try {
                result = api.subgroupResource().getSubgroup(subgroup.getId(), subgroup.getDomain())
                        .execute();
            } catch (IOException e) {
                e.printStackTrace();
                if (retries < 1) {
                    result = null;
                    Log.i("Blur", "Exceeded max retries when updating subgroup");
                } else {
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e1) {
                        // Do nothing
                    }
                    result = updateSubgroupWithRetry(subgroup, retries - 1);
                }
            }
        }

        return result;
    }

    protected Void updateSubgroup(Subgroup ...params) {
        Subgroup sg = updateSubgroupWithRetry(params[0], 3);
        // A null result leaves the stored subgroup untouched. The save runs on the background
        // thread.
        if (sg != null) {
            final AccountManager session = new AccountManager(context);
            session.saveSubgroup(sg);
        }

        // Void tasks must still return something, and null is the only Void value.
        return null;
    }

    @Override
    protected Void doInBackground(Subgroup[] params) {
        return updateSubgroup(params);
    }
}
