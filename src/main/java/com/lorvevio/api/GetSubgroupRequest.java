package com.lorvevio.api;

import com.lorvevio.api.model.Domain;
import com.lorvevio.api.model.Subgroup;
import com.google.api.client.util.Preconditions;

/**
 * POST to "subgroup/get" with a Domain body, returning a Subgroup.
 */
public class GetSubgroupRequest extends ApiRequest<Subgroup> {

    final SubgroupResource resource;

    /**
     * Create a GetSubgroupRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     *
     * @param content the {@link com.lorvevio.api.model.Domain}
     */
    protected GetSubgroupRequest(SubgroupResource resource, Long id, Domain content) {
        // The Domain content is the body, and id is sent as an annotated field alongside it.
        super(resource.client, "POST", "subgroup/get", content, Subgroup.class);
        this.resource = resource;
        // Only id passes through Preconditions.checkNotNull here; content is handed to the superclass as given.
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * Chaining setter typed to GetSubgroupRequest.
     */
    public GetSubgroupRequest withParameter(String name, Object value) {
        return (GetSubgroupRequest) super.set(name, value);
    }

    /**
     * Inherited setters forward here.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    /**
     * The field name is the parameter key sent.
     */
    @com.google.api.client.util.Key
    private Long id;

}
