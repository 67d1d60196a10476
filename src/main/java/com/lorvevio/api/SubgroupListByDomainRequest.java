/*
 * Builds a GET to subgroup/listByDomain with no body and reads the reply as a SubgroupList. The
 * domain name must be given when the request is constructed.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.SubgroupList;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Lists Subgroups of domain, returning the resulting {@link SubgroupList}.
 */

public class SubgroupListByDomainRequest extends ApiRequest<SubgroupList> {
    final SubgroupResource services;
    @Key
    private String domain;

    protected SubgroupListByDomainRequest(SubgroupResource services, String domain) {
        super(services.client, "GET", "subgroup/listByDomain", null, SubgroupList.class);
        this.services = services;
        // A null domain throws NullPointerException with this message. An empty string is not
        // rejected here.
        this.domain = Preconditions.checkNotNull(domain, "Required parameter domain must be specified.");
    }


    @Override
    public SubgroupListByDomainRequest set(String fieldName, Object fieldValue) {
        return (SubgroupListByDomainRequest) super.set(fieldName, fieldValue);
    }
}
