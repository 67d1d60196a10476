package com.lorvevio.api;

import com.lorvevio.api.model.LikeList;
import com.google.api.client.util.Preconditions;

/**
 * POST to "message/listLikeByTopicTime" returning a LikeList of likes for a topic after
 * lastLikeSync.
 */
public class MessageListLikeByTopicTimeRequest extends ApiRequest<LikeList> {

    final MessageResource resource;

    /**
     * Create a MessageListLikeByTopicTimeRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     *
     * @param topicId Long ID of the topic
     */
    protected MessageListLikeByTopicTimeRequest(MessageResource resource, com.google.api.client.util.DateTime lastLikeSync, Long topicId) {
        // No body; lastLikeSync and topicId are sent as annotated fields.
        super(resource.client, "POST", "message/listLikeByTopicTime", null, LikeList.class);
        this.resource = resource;
        
        // Both values pass through Preconditions.checkNotNull with messages naming them as required, in this order.
        this.lastLikeSync = Preconditions.checkNotNull(lastLikeSync, "Required parameter lastLikeSync must be specified.");
        this.topicId = Preconditions.checkNotNull(topicId, "Required parameter topicId must be specified.");
    }

    /**
     * Chaining setter; use it to set optional parameters such as cursor or limit.
     */
    public MessageListLikeByTopicTimeRequest withParameter(String name, Object value) {
        return (MessageListLikeByTopicTimeRequest) super.set(name, value);
    }

    /**
     * Inherited setters forward to withParameter.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime lastLikeSync;
    
    @com.google.api.client.util.Key
    private Long topicId;
    
    /**
     * cursor and limit are never assigned in the constructor, so they stay null unless set by
     * name.
     */
    @com.google.api.client.util.Key
    private String cursor;

    @com.google.api.client.util.Key
    private Integer limit;

}
