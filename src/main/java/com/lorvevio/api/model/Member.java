package com.lorvevio.api.model;

/**
 * Model definition for Member.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class Member extends com.google.api.client.json.GenericJson {

    /**
     * Member has no accessors here, so its fields are reached only through the generic get and set
     * methods.
     */
    @com.google.api.client.util.Key
    private Domain domain;

    @com.google.api.client.util.Key
    private String nickname;

    @Override
    public Member set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep Member.
        return (Member) super.set(fieldName, value);
    }

    @Override
    public Member clone() {
        return (Member) super.clone();
    }

}
