/*
 * Receives a fetched topic list, which is null when the fetch failed.
 */
package com.lorvevio.topics;

import com.lorvevio.api.model.Topic;

import java.util.List;

public interface TopicListCallback {
    void onTopicsLoaded(List<Topic> topics);
}
