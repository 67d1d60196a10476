package com.lorvevio.api.model;

/**
 * Model definition for OperationResult.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class OperationResult extends com.google.api.client.json.GenericJson {

    /**
     * Boxed, so null, meaning absent, differs from false; unboxing a null value throws.
     */
    @com.google.api.client.util.Key
    private Boolean resultOk;

    /**
     * @return value or {@code null} for none
     */
    public Boolean getResultOk() {
        // Check for null before treating the result as a plain boolean.
        return resultOk;
    }

    @Override
    public OperationResult set(String fieldName, Object value) {
        return (OperationResult) super.set(fieldName, value);
    }

    @Override
    public OperationResult clone() {
        return (OperationResult) super.clone();
    }

}
