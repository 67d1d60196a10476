package com.lorvevio.api.model;

import java.util.List;

/**
 * Model definition for SubgroupList.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class SubgroupList extends com.google.api.client.json.GenericJson {

    /**
     * Null when the response has no items key, so callers check before iterating.
     */
    @com.google.api.client.util.Key
    private List<Subgroup> items;

    /**
     * Null on the last page; send it back to fetch the next one.
     */
    @com.google.api.client.util.Key
    private String nextPageToken;

    /**
     * @return value or {@code null} for none
     */
    public List<Subgroup> getItems() {
        return items;
    }

    @Override
    public SubgroupList set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep SubgroupList.
        return (SubgroupList) super.set(fieldName, value);
    }

    @Override
    public SubgroupList clone() {
        return (SubgroupList) super.clone();
    }

}
