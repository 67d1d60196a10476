/*
 * Describes a GET to registration/validate_device whose reply is parsed as a DeviceRegistration.
 * The device id and registration id are both required and are held in @Key fields, which the
 * client library maps into the request by name. Further parameters can be added through
 * withParameter() or set().
 */
package com.lorvevio.api;

import com.lorvevio.api.model.DeviceRegistration;
import com.google.api.client.util.Preconditions;

public class ValidateDeviceRequest extends ApiRequest<DeviceRegistration> {

    final RegistrationResource resource;

    /**
     * Create a ValidateDeviceRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected ValidateDeviceRequest(RegistrationResource resource, String deviceId, Long regId) {
        // Unlike the other registration requests, this one is a GET, and its body argument is
        // null.
        super(resource.client, "GET", "registration/validate_device", null, DeviceRegistration.class);
        this.resource = resource;
        // Both arguments pass through Preconditions.checkNotNull with messages naming them as required.
        this.deviceId = Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.regId = Preconditions.checkNotNull(regId, "Required parameter regId must be specified.");
    }

    public ValidateDeviceRequest withParameter(String name, Object value) {
        return (ValidateDeviceRequest) super.set(name, value);
    }

    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    @com.google.api.client.util.Key
    private String deviceId;

    
    @com.google.api.client.util.Key
    private Long regId;

}
