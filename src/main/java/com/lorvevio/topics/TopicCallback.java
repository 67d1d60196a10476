/*
 * Receives the result of a topic creation, which is null when it failed.
 */
package com.lorvevio.topics;

import com.lorvevio.api.model.Topic;

public interface TopicCallback {
    void onTopic(Topic topic);
}
