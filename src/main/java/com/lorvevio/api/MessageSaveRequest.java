/*
 * Describes a POST to message/save that sends the given Message as its body and parses the reply
 * as a Message.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Message;

public class MessageSaveRequest extends ApiRequest<Message> {

    final MessageResource resource;

    /**
     * Create a MessageSaveRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected MessageSaveRequest(MessageResource resource, Message content) {
        // content is passed on as given, with no null check and no keyed parameters.
        super(resource.client, "POST", "message/save", content, Message.class);
        this.resource = resource;
    }

    public MessageSaveRequest withParameter(String name, Object value) {
        return (MessageSaveRequest) super.set(name, value);
    }

    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }
}
