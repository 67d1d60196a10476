package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.a.a.f.ag;

/**
 * POST to "registration/validate_pin" that submits the pin with the device, GCM and registration
 * ids.
 */
public class ValidatePinRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a ValidatePinRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected ValidatePinRequest(RegistrationResource resource, String deviceId, String gcmRegId, String pin, Long regId) {
        // No body; all four values are sent as annotated fields.
        super(resource.client, "POST", "registration/validate_pin", null, DeviceRegistration.class);
        this.resource = resource;
        // Each of the four arguments passes through ag.a with a message naming it as required.
        this.deviceId = ag.a(deviceId, "Required parameter deviceId must be specified.");
        this.gcmRegId = ag.a(gcmRegId, "Required parameter gcmRegId must be specified.");
        this.pin = ag.a(pin, "Required parameter pin must be specified.");
        this.regId = ag.a(regId, "Required parameter regId must be specified.");
    }

    /**
     * Chaining setter typed to ValidatePinRequest.
     */
    public ValidatePinRequest withParameter(String name, Object value) {
        return (ValidatePinRequest) super.set(name, value);
    }

    /**
     * Inherited setters all route through withParameter.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    @Override
    public com.google.a.a.b.c.a.c c(String name, Object value) {
        return withParameter(name, value);
    }

    @Override
    public com.google.a.a.b.c.c d(String name, Object value) {
        return withParameter(name, value);
    }

    @Override
    public com.google.a.a.f.t e(String name, Object value) {
        return withParameter(name, value);
    }

    
    /**
     * Field names are the keys sent; keep them aligned with the endpoint.
     */
    @com.google.a.a.f.y
    private String deviceId;

    
    @com.google.a.a.f.y
    private String gcmRegId;

    
    @com.google.a.a.f.y
    private String pin;

    
    @com.google.a.a.f.y
    private Long regId;

}
