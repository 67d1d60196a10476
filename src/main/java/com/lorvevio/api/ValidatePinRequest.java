/*
 * Describes a POST to registration/validate_pin whose reply is parsed as a DeviceRegistration.
 * Four values are required: device id, GCM registration id, PIN and registration id. The
 * constructor checks them in that order, so a call with several nulls fails on the first one, and
 * the exception message names it.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.api.client.util.Preconditions;

public class ValidatePinRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a ValidatePinRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected ValidatePinRequest(RegistrationResource resource, String deviceId, String gcmRegId, String pin, Long regId) {
        // The body argument is null, so the four keyed fields below carry the request's data.
        super(resource.client, "POST", "registration/validate_pin", null, DeviceRegistration.class);
        this.resource = resource;
        // Each of the four arguments passes through Preconditions.checkNotNull with a message naming it as required.
        this.deviceId = Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.gcmRegId = Preconditions.checkNotNull(gcmRegId, "Required parameter gcmRegId must be specified.");
        this.pin = Preconditions.checkNotNull(pin, "Required parameter pin must be specified.");
        this.regId = Preconditions.checkNotNull(regId, "Required parameter regId must be specified.");
    }

    public ValidatePinRequest withParameter(String name, Object value) {
        return (ValidatePinRequest) super.set(name, value);
    }

    /**
     * Routes the base set() to withParameter(), which calls super.set() and so does not recurse.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    @com.google.api.client.util.Key
    private String deviceId;

    
    @com.google.api.client.util.Key
    private String gcmRegId;

    
    @com.google.api.client.util.Key
    private String pin;

    
    @com.google.api.client.util.Key
    private Long regId;

}
