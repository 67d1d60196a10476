/*
 * Downloads the topic list of one subgroup off the main thread, mirrors it into the local store
 * and hands it to a listener on the main thread. fetchTopics runs in the background and calls the
 * server with the same retry scheme as topic creation. It then syncs a successful result into the
 * store, so the delivered topics carry local ids. A null list means the fetch failed; an empty one
 * means the server returned no topics.
 */
package com.lorvevio.topics;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.api.model.Topic;
import com.lorvevio.api.model.TopicList;
import com.lorvevio.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FetchTopicsTask extends AsyncTask<Subgroup, Void, List<Topic>> {
    private Context context         = null;
    private BlurServicesClient api  = null;
    private TopicStore store        = null;
    private TopicListCallback listener  = null;

    public FetchTopicsTask(Context context, TopicStore store, BlurServicesClient api, TopicListCallback listener) {
        this.context    = context;
        this.api        = api;
        this.store      = store;
        this.listener   = listener;
    }

    private List<Topic> fetchWithRetry(Subgroup subgroup, int retriesLeft) {
        List<Topic> fetched = null;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to fetch all topics from subgroup");
        } else {
            try {
                TopicList topics = api.topicResource().listTopicsBySubgroup(subgroup).execute();
                fetched = topics.getItems();
                // A missing item list becomes an empty one, so null keeps meaning failure.
                if (fetched == null) {
                    fetched = new ArrayList<Topic>();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // With the initial 3, up to four requests are made, 3 s apart.
                if (retriesLeft < 1) {
                    Log.i("Blur", "Exceeded max retries when fetching topics from subgroup");
                } else {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {}
                    fetched = fetchWithRetry(subgroup, retriesLeft - 1);
                }
            }
        }
        return fetched;
    }

    protected List<Topic> fetchTopics(Subgroup... params) {
        Subgroup subgroup = params[0];
        List<Topic> fetched = fetchWithRetry(subgroup, 3);

        // Save on disk as well
        if (fetched != null) {
            store.syncTopics(fetched);
        }
        return fetched;
    }

    protected void deliverTopics(List<Topic> topics) {
        if (listener != null) {
            listener.onTopicsLoaded(topics);
        }
    }

    @Override
    protected List<Topic> doInBackground(Subgroup... params) {
        return fetchTopics(params);
    }

    @Override
    protected void onPostExecute(List<Topic> topics) {
        deliverTopics(topics);
    }
}
