package com.lorvevio.api;

import com.lorvevio.api.model.Domain;
import com.lorvevio.api.model.Subgroup;

/**
 * Groups the subgroup endpoints; each builds a request, registers it with the client and returns
 * it unsent.
 */
public class SubgroupResource  {

    final BlurServicesClient client;

    public SubgroupResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * id is required; the Domain is passed as the body.
     */
    public GetSubgroupRequest getSubgroup(Long id, Domain content) {
    	GetSubgroupRequest result = new GetSubgroupRequest(this, id, content);
        client.a(result);
        return result;
    }

    public SaveSubgroupRequest saveSubgroup(Subgroup content) {
    	SaveSubgroupRequest result = new SaveSubgroupRequest(this, content);
        client.a(result);
        return result;
    }

    /**
     * Returns a SubgroupJoinRequest even though the method is named updateSubgroup.
     */
    public SubgroupJoinRequest updateSubgroup(Long id, Subgroup content) {
    	SubgroupJoinRequest result = new SubgroupJoinRequest(this, id, content);
        client.a(result);
        return result;
    }

    /**
     * Looks subgroups up by domain name.
     */
    public SubgroupListByDomainRequest findSubgroup(String domain) {
    	SubgroupListByDomainRequest result = new SubgroupListByDomainRequest(this, domain);
        client.a(result);
        return result;
    }

    /**
     * Returns a SubgroupLeaveRequest even though the method is named deleteSubgroup.
     */
    public SubgroupLeaveRequest deleteSubgroup(Long id, Subgroup content) {
    	SubgroupLeaveRequest result = new SubgroupLeaveRequest(this, id, content);
        client.a(result);
        return result;
    }
}
