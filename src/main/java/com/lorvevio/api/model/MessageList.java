package com.lorvevio.api.model;

import java.util.List;

/**
 * Model definition for MessageList.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class MessageList extends com.google.api.client.json.GenericJson {

    /**
     * Null when the response has no items key, so callers check before iterating.
     */
    @com.google.api.client.util.Key
    private List<Message> items;

    /**
     * Null on the last page; send it back to fetch the next one.
     */
    @com.google.api.client.util.Key
    private String nextPageToken;

    /**
     * @return value or {@code null} for none
     */
    public List<Message> getItems() {
        return items;
    }

    @Override
    public MessageList set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep MessageList.
        return (MessageList) super.set(fieldName, value);
    }

    @Override
    public MessageList clone() {
        return (MessageList) super.clone();
    }

}
