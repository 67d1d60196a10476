/*
 * Builds a POST to topic/save that sends a Topic and reads the reply as a Topic, with no extra
 * parameters. TopicResource.saveTopic creates and initializes it.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Topic;

/**
 * Request for {@code topic/save}, returning the resulting {@link Topic}.
 */

public class TopicSaveRequest extends ApiRequest<Topic> {
    final TopicResource topicResource;

    protected TopicSaveRequest(TopicResource topicResource, Topic content) {
        super(topicResource.client, "POST", "topic/save", content, Topic.class);
        this.topicResource = topicResource;
    }


    @Override
    public TopicSaveRequest set(String fieldName, Object fieldValue) {
        return (TopicSaveRequest) super.set(fieldName, fieldValue);
    }
}
