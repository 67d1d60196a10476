package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.a.a.f.ag;

/**
 * POST to "registration/insert" creating a DeviceRegistration from the device id, email and GCM
 * id.
 */
public class InsertRegistrationRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a InsertRegistrationRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected InsertRegistrationRequest(RegistrationResource resource, String deviceId, String email, String gcmRegId) {
        // No body; all three values are sent as annotated fields.
        super(resource.client, "POST", "registration/insert", null, DeviceRegistration.class);
        this.resource = resource;
        // Each argument passes through ag.a with a message naming it as required, in declaration
        // order.
        this.deviceId = ag.a(deviceId, "Required parameter deviceId must be specified.");
        this.email = ag.a(email, "Required parameter email must be specified.");
        this.gcmRegId = ag.a(gcmRegId, "Required parameter gcmRegId must be specified.");
    }

    /**
     * Chaining setter typed to InsertRegistrationRequest.
     */
    public InsertRegistrationRequest withParameter(String name, Object value) {
        return (InsertRegistrationRequest) super.set(name, value);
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
     * These field names are the keys the server receives, so renaming them may change the
     * parameters sent.
     */
    @com.google.a.a.f.y
    private String deviceId;

    
    @com.google.a.a.f.y
    private String email;

    
    @com.google.a.a.f.y
    private String gcmRegId;

}
