package com.lorvevio.api.model;

/**
 * Model definition for Domain.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class Domain extends com.google.api.client.json.GenericJson {

    /**
     * Null means the key is left out of the JSON rather than sent as null.
     */
    @com.google.api.client.util.Key
    private String name;

    /**
     * @return value or {@code null} for none
     */
    public String getName() {
        return name;
    }

    /**
     * @param name name or {@code null} for none
     */
    public Domain setName(String name) {
        // Returns this so a Domain can be built in one chained expression.
        this.name = name;
        return this;
    }

    @Override
    public Domain set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep Domain.
        return (Domain) super.set(fieldName, value);
    }

    @Override
    public Domain clone() {
        return (Domain) super.clone();
    }

}
