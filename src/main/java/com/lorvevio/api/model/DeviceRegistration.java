package com.lorvevio.api.model;

/**
 * Model definition for DeviceRegistration.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class DeviceRegistration extends com.google.api.client.json.GenericJson {

    /**
     * Nested object; null leaves the whole domain key out of the JSON.
     */
    @com.google.api.client.util.Key
    private Domain domain;

    @com.google.api.client.util.Key
    private String deviceId;

    @com.google.api.client.util.Key
    private String regId;

    /**
     * Boxed, so null differs from zero, and unboxing a null value throws.
     */
    @com.google.api.client.util.Key
    private Integer regPIN;

    @com.google.api.client.util.Key
    private Integer regStatus;

    @com.google.api.client.util.Key
    private String hashId;

    /**
     * Sent as a JSON string so the 64-bit id keeps its precision through JSON readers that use
     * floating-point numbers.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    /**
     * Serialized as an RFC 3339 text timestamp.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime pinTime;

    /**
     * @return value or {@code null} for none
     */
    public Domain getDomain() {
        return domain;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getId() {
        return id;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getRegId() {
        return regId;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getRegPIN() {
        return regPIN;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getRegStatus() {
        return regStatus;
    }

    /**
     * @param regId regId or {@code null} for none
     */
    public DeviceRegistration setRegId(String regId) {
        // regId is the only field with a setter; the rest are set through the generic set method
        // or filled by parsing.
        this.regId = regId;
        return this;
    }

    @Override
    public DeviceRegistration set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep DeviceRegistration.
        return (DeviceRegistration) super.set(fieldName, value);
    }

    @Override
    public DeviceRegistration clone() {
        return (DeviceRegistration) super.clone();
    }

}
