/*
 * Describes one POST to registration/insert whose reply is parsed as a DeviceRegistration. The
 * device id, email and GCM registration id are all required and are held in @Key fields for the
 * client library to send. A null for any of them makes Preconditions.checkNotNull throw
 * NullPointerException in the constructor, so no request object is created.
 */
package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.api.client.util.Preconditions;

public class InsertRegistrationRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a InsertRegistrationRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected InsertRegistrationRequest(RegistrationResource resource, String deviceId, String email, String gcmRegId) {
        super(resource.client, "POST", "registration/insert", null, DeviceRegistration.class);
        this.resource = resource;
        // Each argument passes through Preconditions.checkNotNull with a message naming it as required, in declaration
        // order.
        this.deviceId = Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.email = Preconditions.checkNotNull(email, "Required parameter email must be specified.");
        this.gcmRegId = Preconditions.checkNotNull(gcmRegId, "Required parameter gcmRegId must be specified.");
    }

    public InsertRegistrationRequest withParameter(String name, Object value) {
        return (InsertRegistrationRequest) super.set(name, value);
    }

    /**
     * Routes the base set() through withParameter(), which calls super.set() and so does not
     * recurse into this method.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    @com.google.api.client.util.Key
    private String deviceId;

    
    @com.google.api.client.util.Key
    private String email;

    
    @com.google.api.client.util.Key
    private String gcmRegId;

}
