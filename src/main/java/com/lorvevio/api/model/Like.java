package com.lorvevio.api.model;

/**
 * Model definition for Like.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class Like extends com.google.api.client.json.GenericJson {

    /**
     * JsonString makes the id travel as a JSON string, for example "12345", so large values keep
     * their precision in JSON readers that use floating-point numbers.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    /**
     * Also sent as a string; it has a setter but no getter, so it is read only through the generic
     * get method.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long cloudId;

    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long messageId;

    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long topicId;

    /**
     * Plain string, unlike the numeric ids above.
     */
    @com.google.api.client.util.Key
    private String deviceId;

    /**
     * Serialized as an RFC 3339 text timestamp.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime likeDate;

    /**
     * @return value or {@code null} for none
     */
    public String getDeviceId() {
        return deviceId;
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
    public com.google.api.client.util.DateTime getLikeDate() {
        return likeDate;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getMessageId() {
        return messageId;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTopicId() {
        return topicId;
    }

    /**
     * @param cloudId cloudId or {@code null} for none
     */
    public Like setCloudId(Long cloudId) {
        // Setters return this, so a Like can be built by chaining.
        this.cloudId = cloudId;
        return this;
    }

    /**
     * @param deviceId deviceId or {@code null} for none
     */
    public Like setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * @param id id or {@code null} for none
     */
    public Like setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @param likeDate likeDate or {@code null} for none
     */
    public Like setLikeDate(com.google.api.client.util.DateTime likeDate) {
        this.likeDate = likeDate;
        return this;
    }

    /**
     * @param messageId messageId or {@code null} for none
     */
    public Like setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
    }

    /**
     * @param topicId topicId or {@code null} for none
     */
    public Like setTopicId(Long topicId) {
        this.topicId = topicId;
        return this;
    }

    @Override
    public Like set(String fieldName, Object value) {
        return (Like) super.set(fieldName, value);
    }

    @Override
    public Like clone() {
        return (Like) super.clone();
    }

}
