/*
 * Builds the four message requests against the client: saving a message, liking one, listing the
 * messages of a topic, and listing a topic's likes since a given time. Each method constructs the
 * request, lets client.initialize() prepare it, and returns it without sending it.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Message;

public class MessageResource  {

    final BlurServicesClient client;

    public MessageResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * The message becomes the request body, and nothing here or in the MessageSaveRequest
     * constructor checks it for null.
     */
    public MessageSaveRequest saveMessage(Message message) throws java.io.IOException {
        MessageSaveRequest result = new MessageSaveRequest(this, message);
        client.initialize(result);
        return result;
    }
    
    public MessageLikeRequest likeMessage(Long messageId, String phoneId) throws java.io.IOException {
    	MessageLikeRequest result = new MessageLikeRequest(this, messageId, phoneId);
        client.initialize(result);
        return result;
    }
    
    public MessageByTopicRequest listMessagesByTopic(Long topicId) throws java.io.IOException {
    	MessageByTopicRequest result = new MessageByTopicRequest(this, topicId);
        client.initialize(result);
        return result;
    }
    

    public MessageListLikeByTopicTimeRequest listLikeByTopic(com.google.api.client.util.DateTime lastLikeSync, Long topicId) throws java.io.IOException {
    	MessageListLikeByTopicTimeRequest result = new MessageListLikeByTopicTimeRequest(this, lastLikeSync, topicId);
        client.initialize(result);
        return result;
    }
}
