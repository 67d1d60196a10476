/*
 * Builds a POST to topic/by_subgroup that sends the Subgroup body and reads a TopicList.
 * TopicResource.listTopicsBySubgroup creates it and passes it to the client's initialize method.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Subgroup;
import com.lorvevio.api.model.TopicList;
import com.google.api.client.util.Key;

/**
 * List Subgroup Topics, returning the resulting {@link TopicList}.
 */

public class TopicBySubgroupRequest extends ApiRequest<TopicList> {
    final TopicResource topicResource;
    /**
     * No constructor or setter fills limit or cursor, so they change only through set with their
     * field names.
     */
    @Key
    private Integer limit;
    @Key
    private String cursor;

    protected TopicBySubgroupRequest(TopicResource topicResource, Subgroup content) {
        super(topicResource.client, "POST", "topic/by_subgroup", content, TopicList.class);
        this.topicResource = topicResource;
    }


    @Override
    public TopicBySubgroupRequest set(String fieldName, Object fieldValue) {
        return (TopicBySubgroupRequest) super.set(fieldName, fieldValue);
    }
}
