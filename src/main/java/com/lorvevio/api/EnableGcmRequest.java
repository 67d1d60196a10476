package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.api.client.util.Preconditions;

/**
 * POST to "registration/enable_gcm" returning the updated DeviceRegistration.
 */
public class EnableGcmRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a EnableGcmRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected EnableGcmRequest(RegistrationResource resource, Long regId) {
        // No body; regId is carried as an annotated field.
        super(resource.client, "POST", "registration/enable_gcm", null, DeviceRegistration.class);
        this.resource = resource;
        
        // regId passes through Preconditions.checkNotNull with a message naming it as required.
        this.regId = Preconditions.checkNotNull(regId, "Required parameter regId must be specified.");
    }

    /**
     * Chaining setter typed to EnableGcmRequest.
     */
    public EnableGcmRequest withParameter(String name, Object value) {
        return (EnableGcmRequest) super.set(name, value);
    }

    /**
     * Inherited setters forward here so each returns EnableGcmRequest.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    /**
     * The field name is the parameter key sent for this request.
     */
    @com.google.api.client.util.Key
    private Long regId;

}
