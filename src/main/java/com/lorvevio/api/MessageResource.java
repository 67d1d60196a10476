package com.lorvevio.api;

import com.lorvevio.api.model.Message;

/**
 * Groups the message endpoints; every method registers its request with the client and returns it
 * unsent.
 */
public class MessageResource  {

    final BlurServicesClient client;

    public MessageResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * The Message goes as the request body, unlike the other calls, which send parameters only.
     */
    public MessageSaveRequest saveMessage(Message message) {
        MessageSaveRequest result = new MessageSaveRequest(this, message);
        client.a(result);
        return result;
    }
    
    /**
     * messageId fills the {messageId} segment of the path.
     */
    public MessageLikeRequest likeMessage(Long messageId, String phoneId) {
    	MessageLikeRequest result = new MessageLikeRequest(this, messageId, phoneId);
        client.a(result);
        return result;
    }
    
    /**
     * topicId fills the {topicId} segment of a GET path.
     */
    public MessageByTopicRequest listMessagesByTopic(Long topicId) {
    	MessageByTopicRequest result = new MessageByTopicRequest(this, topicId);
        client.a(result);
        return result;
    }
    

    /**
     * lastLikeSync and topicId are both required; the caller runs the request.
     */
    public MessageListLikeByTopicTimeRequest listLikeByTopic(com.google.a.a.f.r lastLikeSync, Long topicId) {
    	MessageListLikeByTopicTimeRequest result = new MessageListLikeByTopicTimeRequest(this, lastLikeSync, topicId);
        client.a(result);
        return result;
    }
}
