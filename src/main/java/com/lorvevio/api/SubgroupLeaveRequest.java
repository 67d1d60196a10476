/*
 * Builds a POST to subgroup/leave that sends a Subgroup body and reads the reply as a Subgroup. It
 * matches the join request in every way except the path.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Subgroup;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Request for {@code subgroup/leave}, returning the resulting {@link Subgroup}.
 */

public class SubgroupLeaveRequest extends ApiRequest<Subgroup> {
    final SubgroupResource services;
    /**
     * The library maps this field under the name registration_id, not registrationId.
     */
    @Key("registration_id")
    private Long registrationId;

    protected SubgroupLeaveRequest(SubgroupResource services, Long registrationId, Subgroup content) {
        super(services.client, "POST", "subgroup/leave", content, Subgroup.class);
        this.services = services;
        this.registrationId = Preconditions.checkNotNull(registrationId, "Required parameter registrationId must be specified.");
    }


    /**
     * Narrows the return type so that chained set calls keep this request type.
     */
    @Override
    public SubgroupLeaveRequest set(String fieldName, Object fieldValue) {
        return (SubgroupLeaveRequest) super.set(fieldName, fieldValue);
    }
}
