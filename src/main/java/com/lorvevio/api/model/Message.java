package com.lorvevio.api.model;

/**
 * Model definition for Message.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class Message extends com.google.api.client.json.GenericJson {

    /**
     * Sent as a JSON string so a 64-bit id keeps its precision through JSON readers that use
     * floating-point numbers.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    @com.google.api.client.util.Key
    private String owner;

    /**
     * Serialized as an RFC 3339 text timestamp.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime createdDate;

    /**
     * Boxed, so null means the key is absent, not zero; the same holds for likeCount and
     * currentLike.
     */
    @com.google.api.client.util.Key
    private Integer status;

    @com.google.api.client.util.Key
    private String text;

    @com.google.api.client.util.Key
    private Integer likeCount;

    @com.google.api.client.util.Key
    private Integer currentLike;

    /**
     * Also sent as a string, so a value such as 7 appears as "7" in the JSON.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long localId;

    /**
     * Sent as a string like the other ids, so it can be matched against a topic's id.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long topicId;

    /**
     * @return value or {@code null} for none
     */
    public Integer getCurrentLike() {
        // Null when the server omitted the key; unboxing it directly throws.
        return currentLike;
    }

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getCreatedDate() {
        return createdDate;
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
    public Integer getLikeCount() {
        // Null when the server omitted the key; unboxing it directly throws.
        return likeCount;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getLocalId() {
        return localId;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getOwner() {
        return owner;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getText() {
        return text;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTopicId() {
        return topicId;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public Message setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @param currentLike currentLike or {@code null} for none
     */
    public Message setCurrentLike(Integer currentLike) {
        this.currentLike = currentLike;
        return this;
    }

    /**
     * @param id id or {@code null} for none
     */
    public Message setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @param likeCount likeCount or {@code null} for none
     */
    public Message setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    /**
     * @param localId localId or {@code null} for none
     */
    public Message setLocalId(Long localId) {
        this.localId = localId;
        return this;
    }

    /**
     * @param owner owner or {@code null} for none
     */
    public Message setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    /**
     * @param status status or {@code null} for none
     */
    public Message setStatus(Integer status) {
        this.status = status;
        return this;
    }

    /**
     * @param text text or {@code null} for none
     */
    public Message setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * @param topicId topicId or {@code null} for none
     */
    public Message setTopicId(Long topicId) {
        this.topicId = topicId;
        return this;
    }

    @Override
    public Message set(String fieldName, Object value) {
        return (Message) super.set(fieldName, value);
    }

    @Override
    public Message clone() {
        return (Message) super.clone();
    }

}
