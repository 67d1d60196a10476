package com.lorvevio.api;

import com.lorvevio.api.model.Subgroup;
import com.lorvevio.api.model.Topic;

/**
 * Builds requests for the topic endpoints.
 */
public class TopicResource {
    /**
     * Shared with every request this resource builds; each request reads its transport from here.
     */
    final BlurServicesClient client;

    public TopicResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * Builds and initializes a {@code topic/save} request for the given topic.
     *
     * @return a {@link TopicSaveRequest} to configure and send
     */
    public TopicSaveRequest saveTopic(Topic content) throws java.io.IOException {
        TopicSaveRequest request = new TopicSaveRequest(this, content);
        // Initialization runs before the request is returned, so client-wide settings apply even
        // if the caller sends it right away.
        this.client.initialize(request);
        return request;
    }

    /**
     * List Subgroup Topics
     *
     * @return a {@link TopicBySubgroupRequest} to configure and send
     */
    public TopicBySubgroupRequest listTopicsBySubgroup(Subgroup content) throws java.io.IOException {
        // The subgroup goes in the POST body; paging values are set later on the returned request.
        TopicBySubgroupRequest request = new TopicBySubgroupRequest(this, content);
        this.client.initialize(request);
        return request;
    }
}
