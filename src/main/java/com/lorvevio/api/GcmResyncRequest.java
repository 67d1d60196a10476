/*
 * Describes one POST to gcm/resync whose reply is parsed as an OperationResult. The constructor
 * requires all three values and stores them in @Key fields, which the client library maps into the
 * request by name. withParameter() and set() add further parameters and return this request for
 * chaining.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.OperationResult;
import com.google.api.client.util.Preconditions;

public class GcmResyncRequest extends ApiRequest<OperationResult> {

    final GcmResource resource;

    /**
     * Create a GcmResyncRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected GcmResyncRequest(GcmResource resource, com.google.api.client.util.DateTime lastMessageDate, Long registrationId, Long subGroupId) {
        // The body argument is null; the three values below travel as the request's keyed fields
        // instead.
        super(resource.client, "POST", "gcm/resync", null, OperationResult.class);
        this.resource = resource;
        // lastMessageDate is passed through Preconditions.checkNotNull with a message naming it as required, before the
        // ids are handled.
        this.lastMessageDate = Preconditions.checkNotNull(lastMessageDate, "Required parameter lastMessageDate must be specified.");
        this.registrationId = Preconditions.checkNotNull(registrationId, "Required parameter registrationId must be specified.");
        this.subGroupId = Preconditions.checkNotNull(subGroupId, "Required parameter subGroupId must be specified.");
    }

    public GcmResyncRequest withParameter(String name, Object value) {
        return (GcmResyncRequest) super.set(name, value);
    }

    /**
     * set() is routed through withParameter(), which calls super.set(), so the two stay in step
     * without looping back here.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime lastMessageDate;

    
    @com.google.api.client.util.Key
    private Long registrationId;

    
    @com.google.api.client.util.Key
    private Long subGroupId;

}
