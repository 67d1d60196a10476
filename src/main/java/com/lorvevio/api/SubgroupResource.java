/*
 * Builds subgroup requests against the client for getting, saving, joining, listing by domain and
 * leaving. Each method builds the request, passes it to client.initialize(), and returns it
 * unsent.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.Domain;
import com.lorvevio.api.model.Subgroup;

public class SubgroupResource  {

    final BlurServicesClient client;

    public SubgroupResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * The request constructor checks id for null, but the Domain content is passed on unchecked.
     */
    public GetSubgroupRequest getSubgroup(Long id, Domain content) throws java.io.IOException {
    	GetSubgroupRequest result = new GetSubgroupRequest(this, id, content);
        client.initialize(result);
        return result;
    }

    public SaveSubgroupRequest saveSubgroup(Subgroup content) throws java.io.IOException {
    	SaveSubgroupRequest result = new SaveSubgroupRequest(this, content);
        client.initialize(result);
        return result;
    }

    /**
     * Join and leave take the same id and Subgroup pair and differ here only in the request type
     * they build.
     */
    public SubgroupJoinRequest joinSubgroup(Long id, Subgroup content) throws java.io.IOException {
    	SubgroupJoinRequest result = new SubgroupJoinRequest(this, id, content);
        client.initialize(result);
        return result;
    }

    public SubgroupListByDomainRequest findSubgroup(String domain) throws java.io.IOException {
    	SubgroupListByDomainRequest result = new SubgroupListByDomainRequest(this, domain);
        client.initialize(result);
        return result;
    }

    public SubgroupLeaveRequest leaveSubgroup(Long id, Subgroup content) throws java.io.IOException {
    	SubgroupLeaveRequest result = new SubgroupLeaveRequest(this, id, content);
        client.initialize(result);
        return result;
    }
}
