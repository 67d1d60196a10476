/*
 * Creates one topic on the server off the main thread, then stores it locally and reports it to a
 * listener. doInBackground sends the request with retries. onPostExecute saves the returned topic
 * through the store, which assigns its local id, and then calls the listener on the main thread. A
 * failure, or no network, reaches the listener as null.
 */
package com.lorvevio.topics;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Topic;
import com.lorvevio.util.NetworkUtils;

import java.io.IOException;

public class CreateTopicTask extends AsyncTask<Topic, Void, Topic> {
    private Context context         = null;
    private BlurServicesClient api  = null;
    private TopicStore store        = null;
    private TopicCallback listener  = null;

    public CreateTopicTask(TopicStore store, Context context, BlurServicesClient api, TopicCallback listener) {
        this.context    = context;
        this.api        = api;
        this.store      = store;
        this.listener   = listener;
    }

    private Topic createWithRetry(Topic topic, int retriesLeft) {
        Topic responseModel = null;
        // With no network this returns null at once and makes no retries.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log.i("Blur", "No internet is available to create topic");
        } else {
            try {
                responseModel = api.topicResource().saveTopic(topic).execute();
            } catch (IOException e) {
                e.printStackTrace();
                // Starting from 3, this allows four attempts in all. After each IOException the
                // task sleeps 3 s and recurses with one fewer retry, and a failure at 0 ends it
                // with null.
                if (retriesLeft < 1) {
                    Log.i("Blur", "Exceeded max retries when creating topic");
                } else {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {}
                    responseModel = createWithRetry(topic, retriesLeft - 1);
                }
            }
        }
        return responseModel;
    }

    protected Topic createTopic(Topic... params) {
        Topic topic = params[0];
        return createWithRetry(topic, 3);
    }

    protected void deliverResult(Topic topic) {
        // Save on disk as well
        Topic local = topic != null ? store.saveTopic(topic) : null;
        if (listener != null) {
            listener.onTopic(local);
        }
    }

    @Override
    protected Topic doInBackground(Topic... params) {
        return createTopic(params);
    }

    @Override
    protected void onPostExecute(Topic topic) {
        deliverResult(topic);
    }
}
