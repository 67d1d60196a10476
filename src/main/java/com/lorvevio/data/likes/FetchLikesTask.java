/*
 * Fetches, off the main thread, the likes of one topic made since a given date and stores them
 * through LikeStore. execute takes the cloud topic ID and then the since date, in the order
 * LikeStore.fetchLikes passes them. doInBackground hands both to loadLikes, which calls the
 * listLikeByTopic endpoint and gives the returned items to LikeStore.attachLikes, where cloud IDs
 * are mapped to local ones. The Boolean result reaches notifyDone on the main thread.
 */
package com.lorvevio.data.likes;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Like;
import com.lorvevio.api.model.LikeList;
import com.google.api.client.util.DateTime;

import java.io.IOException;
import java.util.List;

/**
 * An async task used to fetch new like from the endpoint
 *
 */
public class FetchLikesTask extends AsyncTask {

    private BlurServicesClient api   = null;
    private LikeStore          store = null;
    private LikesCallback listener = null;

    public FetchLikesTask(LikeStore store, BlurServicesClient api, LikesCallback listener ) {

        this.api = api;
        this.listener = listener;
        this.store = store;
    }

    private void storeLikes(Long topicId,
                             List<Like> likes) {

        // Null or empty item lists skip the store, so attachLikes is never called with an empty
        // batch.
        if (likes != null && likes.size() != 0) {
            this.store.attachLikes(topicId, likes);
        }
    }

    protected Boolean loadLikes(Object... params) {

        if (params == null || params.length == 0) {
            throw new IllegalArgumentException("params parameter cannot be null or empty");
        }

        Long   cloudTopicId = (Long)   params[0];
        DateTime since   = (DateTime) params[1];

        Boolean result        = false;

        try {
            LikeList allLikes = this.api.messageResource()
                                          .listLikeByTopic(since, cloudTopicId)
                                          .execute();
            storeLikes(cloudTopicId, allLikes.getItems());
            result = true;
        } catch (IOException e) {
            Log.w("Blur", "Could not load all likes: " + e.getMessage());
        }

        return result;
    }

    protected void notifyDone(Boolean result) {

        if (this.listener != null) {
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return loadLikes(params);
    }

    @Override
    protected void onPostExecute(Object object) {

        this.notifyDone((Boolean)object);
    }

}
