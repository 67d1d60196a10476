package com.lorvevio.api.model;

import java.util.List;

/**
 * Model definition for LikeList.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class LikeList extends com.google.api.client.json.GenericJson {

    static {
        // resolves the null placeholder for Like when this class loads
        com.google.api.client.util.Data.nullOf(Like.class);
    }

    /**
     * Null when the response has no items key, so callers check before iterating.
     */
    @com.google.api.client.util.Key
    private List<Like> items;

    /**
     * Null on the last page; send it back to fetch the next one.
     */
    @com.google.api.client.util.Key
    private String nextPageToken;

    /**
     * @return value or {@code null} for none
     */
    public List<Like> getItems() {
        return items;
    }

    @Override
    public LikeList set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep LikeList.
        return (LikeList) super.set(fieldName, value);
    }

    @Override
    public LikeList clone() {
        return (LikeList) super.clone();
    }

}
