package com.lorvevio.api;

import com.lorvevio.api.model.Subgroup;

/**
 * POST to "subgroup/save" that sends a Subgroup and parses the response as a Subgroup.
 */
public class SaveSubgroupRequest extends ApiRequest<Subgroup> {

    final SubgroupResource resource;

    /**
     * Create a SaveSubgroupRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     *
     * @param content the {@link com.lorvevio.api.model.Subgroup}
     */
    protected SaveSubgroupRequest(SubgroupResource resource, Subgroup content) {
        // The Subgroup is the body; there are no required parameters.
        super(resource.client, "POST", "subgroup/save", content, Subgroup.class);
        this.resource = resource;
    }

    /**
     * Chaining setter typed to SaveSubgroupRequest.
     */
    public SaveSubgroupRequest withParameter(String name, Object value) {
        return (SaveSubgroupRequest) super.set(name, value);
    }

    /**
     * All inherited setters route through withParameter, keeping the concrete type.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }
}
