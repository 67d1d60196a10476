package com.lorvevio.api.model;

import java.util.List;

/**
 * Model definition for TopicList.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class TopicList extends com.google.api.client.json.GenericJson {

    static {
        // resolves the null placeholder for Topic when this class loads
        com.google.api.client.util.Data.nullOf(Topic.class);
    }

    /**
     * Null when the response has no items key, so callers check before iterating.
     */
    @com.google.api.client.util.Key
    private List<Topic> items;

    /**
     * Null on the last page; send it back to fetch the next one.
     */
    @com.google.api.client.util.Key
    private String nextPageToken;

    /**
     * @return value or {@code null} for none
     */
    public List<Topic> getItems() {
        return items;
    }

    @Override
    public TopicList set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep TopicList.
        return (TopicList) super.set(fieldName, value);
    }

    @Override
    public TopicList clone() {
        return (TopicList) super.clone();
    }

}
