package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.a.a.f.ag;

/**
 * GET "registration/validate_device" returning the DeviceRegistration for a device and
 * registration id.
 */
public class ValidateDeviceRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a ValidateDeviceRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected ValidateDeviceRequest(RegistrationResource resource, String deviceId, Long regId) {
        // As a GET there is no body; deviceId and regId are sent as annotated fields.
        super(resource.client, "GET", "registration/validate_device", null, DeviceRegistration.class);
        this.resource = resource;
        // Both arguments pass through ag.a with messages naming them as required.
        this.deviceId = ag.a(deviceId, "Required parameter deviceId must be specified.");
        this.regId = ag.a(regId, "Required parameter regId must be specified.");
    }

    /**
     * Chaining setter typed to ValidateDeviceRequest.
     */
    public ValidateDeviceRequest withParameter(String name, Object value) {
        return (ValidateDeviceRequest) super.set(name, value);
    }

    /**
     * Inherited setters forward to withParameter.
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
     * Renaming these fields may change the keys sent.
     */
    @com.google.a.a.f.y
    private String deviceId;

    
    @com.google.a.a.f.y
    private Long regId;

}
