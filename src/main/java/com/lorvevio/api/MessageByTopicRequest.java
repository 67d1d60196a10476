package com.lorvevio.api;

import com.lorvevio.api.model.MessageList;
import com.google.api.client.util.Preconditions;

/**
 * GET "message/bytopic/{topicId}" returning a MessageList for one topic.
 */
public class MessageByTopicRequest extends ApiRequest<MessageList> {

   
	final MessageResource resource;

   /**
    * Create a MessageByTopicRequest.
    *
    * This request holds the parameters needed by the blurServices server.
    *
    * @param topicId Long ID of the topic
    */
    protected MessageByTopicRequest(MessageResource resource, Long topicId) {
        // The {topicId} placeholder must keep the name of the topicId field below for the value to
        // fill the path.
        super(resource.client, "GET", "message/bytopic/{topicId}", null, MessageList.class);
        this.resource = resource;
       
        // topicId passes through Preconditions.checkNotNull with a message naming it as required.
        this.topicId = Preconditions.checkNotNull(topicId, "Required parameter topicId must be specified.");
    }

    /**
     * Chaining setter typed to this request class.
     */
    public MessageByTopicRequest withParameter(String name, Object value) {
        return (MessageByTopicRequest) super.set(name, value);
    }

    /**
     * Inherited setters forward here, keeping the concrete return type.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    /**
     * Renaming this field would break its match with the path placeholder.
     */
    @com.google.api.client.util.Key
    private Long topicId;
}
