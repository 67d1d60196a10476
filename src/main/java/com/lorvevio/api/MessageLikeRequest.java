package com.lorvevio.api;

import com.lorvevio.api.model.Like;
import com.google.api.client.util.Preconditions;

/**
 * POST to "message/{messageId}/like" returning a Like; the message id goes in the path and phoneId
 * is sent alongside it.
 */
public class MessageLikeRequest extends ApiRequest<Like> {

    final MessageResource resource;

    /**
     * Create a MessageLikeRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected MessageLikeRequest(MessageResource resource, Long messageId, String phoneId) {
        // The {messageId} placeholder must keep the same name as the messageId field for the value
        // to fill the path.
        super(resource.client, "POST", "message/{messageId}/like", null, Like.class);
        this.resource = resource;
        // Both arguments pass through Preconditions.checkNotNull with messages naming them as required, messageId first.
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
        this.phoneId = Preconditions.checkNotNull(phoneId, "Required parameter phoneId must be specified.");
    }

    /**
     * Chaining setter; callers can add extra named parameters before executing.
     */
    public MessageLikeRequest withParameter(String name, Object value) {
        return (MessageLikeRequest) super.set(name, value);
    }

    /**
     * All inherited setters route through withParameter.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }
    
    /**
     * Renaming messageId would stop it matching the path placeholder.
     */
    @com.google.api.client.util.Key
    private Long messageId;
    @com.google.api.client.util.Key
    private String phoneId;
 
}
