/*
 * Builds a POST to subgroup/join that sends a Subgroup body and reads the reply as a Subgroup. The
 * registration id must be non-null when the request is constructed.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Subgroup;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Request for {@code subgroup/join}, returning the resulting {@link Subgroup}.
 */

public class SubgroupJoinRequest extends ApiRequest<Subgroup> {
    final SubgroupResource services;
    @Key("registration_id")
    private Long registrationId;

    protected SubgroupJoinRequest(SubgroupResource services, Long registrationId, Subgroup content) {
        super(services.client, "POST", "subgroup/join", content, Subgroup.class);
        this.services = services;
        // A null id throws NullPointerException with this message, so the request object is never
        // created.
        this.registrationId = Preconditions.checkNotNull(registrationId, "Required parameter registrationId must be specified.");
    }


    /**
     * Narrows the return type so that chained set calls keep the SubgroupJoinRequest type.
     */
    @Override
    public SubgroupJoinRequest set(String fieldName, Object fieldValue) {
        return (SubgroupJoinRequest) super.set(fieldName, fieldValue);
    }
}
