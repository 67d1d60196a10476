package com.lorvevio.api.model;

/**
 * Model definition for Subgroup.
 *
 * <p> Java data model class that is parsed from and serialized to JSON. </p>
 */

@SuppressWarnings("javadoc")
public final class Subgroup extends com.google.api.client.json.GenericJson {

    /**
     * Sent as a JSON string so the 64-bit id keeps its precision through JSON readers that use
     * floating-point numbers.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private Long id;

    @com.google.api.client.util.Key
    private String name;

    /**
     * Boxed, so null means the count was not sent, not that it is zero.
     */
    @com.google.api.client.util.Key
    private Integer userCount;

    /**
     * The key is spelled countryISO exactly; renaming the field changes the JSON key unless Key is
     * given a name.
     */
    @com.google.api.client.util.Key
    private String countryISO;

    /**
     * Nested object serialized inline; null omits the key.
     */
    @com.google.api.client.util.Key
    private Domain domain;

    /**
     * @return value or {@code null} for none
     */
    public String getCountryISO() {
        return countryISO;
    }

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
    public String getName() {
        return name;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getUserCount() {
        return userCount;
    }

    /**
     * @param countryISO countryISO or {@code null} for none
     */
    public Subgroup setCountryISO(String countryISO) {
        this.countryISO = countryISO;
        return this;
    }

    /**
     * @param domain domain or {@code null} for none
     */
    public Subgroup setDomain(Domain domain) {
        // Stores the given Domain itself, so later edits to it show through this subgroup.
        this.domain = domain;
        return this;
    }

    /**
     * @param id id or {@code null} for none
     */
    public Subgroup setId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * @param name name or {@code null} for none
     */
    public Subgroup setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @param userCount userCount or {@code null} for none
     */
    public Subgroup setUserCount(Integer userCount) {
        this.userCount = userCount;
        return this;
    }

    @Override
    public Subgroup set(String fieldName, Object value) {
        // Narrows the return type so chained calls keep Subgroup.
        return (Subgroup) super.set(fieldName, value);
    }

    @Override
    public Subgroup clone() {
        // The clone comes from GenericJson, so nested objects such as the domain follow that
        // class's copy rules.
        return (Subgroup) super.clone();
    }

}
