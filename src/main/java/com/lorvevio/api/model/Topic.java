package com.lorvevio.api.model;

/**
 * Model definition for Topic.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class Topic extends com.google.api.client.json.GenericJson {

    /**
     * Sent as a JSON string so the 64-bit id keeps its precision through JSON readers that use
     * floating-point numbers.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    @com.google.api.client.util.Key
    private String title;

    /**
     * A Long sent as a string, such as "1700", unlike createdDate, which is a DateTime; both time
     * fields keep different wire formats.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long lastMessageTime;

    @com.google.api.client.util.Key
    private String lastMessage;

    @com.google.api.client.util.Key
    private String owner;

    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime createdDate;

    /**
     * Boxed, so null means the key was absent rather than zero; the same holds for unreadCount.
     */
    @com.google.api.client.util.Key
    private Integer hotIndex;

    @com.google.api.client.util.Key
    private Integer unreadCount;

    /**
     * The whole subgroup object is embedded, not just its id.
     */
    @com.google.api.client.util.Key
    private Subgroup subgroup;

    /**
     * Also sent as a string, so a value such as 3 appears as "3" in the JSON.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long localId;

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getCreatedDate() {
        return createdDate;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getHotIndex() {
        return hotIndex;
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
    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getLastMessageTime() {
        // Null when absent; check before unboxing into a long.
        return lastMessageTime;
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
    public String getTitle() {
        return title;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getUnreadCount() {
        return unreadCount;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public Topic setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @param hotIndex hotIndex or {@code null} for none
     */
    public Topic setHotIndex(Integer hotIndex) {
        this.hotIndex = hotIndex;
        return this;
    }

    /**
     * @param id id or {@code null} for none
     */
    public Topic setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @param lastMessage lastMessage or {@code null} for none
     */
    public Topic setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
        return this;
    }

    /**
     * @param lastMessageTime lastMessageTime or {@code null} for none
     */
    public Topic setLastMessageTime(Long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
        return this;
    }

    /**
     * @param localId localId or {@code null} for none
     */
    public Topic setLocalId(Long localId) {
        this.localId = localId;
        return this;
    }

    /**
     * @param owner owner or {@code null} for none
     */
    public Topic setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    /**
     * @param subgroup subgroup or {@code null} for none
     */
    public Topic setSubgroup(Subgroup subgroup) {
        // Stores the given Subgroup itself, so changes made to it afterwards show in this topic.
        this.subgroup = subgroup;
        return this;
    }

    /**
     * @param title title or {@code null} for none
     */
    public Topic setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param unreadCount unreadCount or {@code null} for none
     */
    public Topic setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    @Override
    public Topic set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep Topic.
        return (Topic) super.set(fieldName, value);
    }

    @Override
    public Topic clone() {
        return (Topic) super.clone();
    }

}
