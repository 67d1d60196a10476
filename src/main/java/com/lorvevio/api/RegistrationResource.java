/*
 * Builds the five registration requests: enabling GCM for a registration, inserting a device
 * registration, validating a device, validating a PIN, and sending an invite. Each method
 * constructs the request, whose constructor rejects null required arguments, then passes it to
 * client.initialize() and returns it for the caller to execute.
 */
package com.lorvevio.api;

public class RegistrationResource  {

    final BlurServicesClient client;

    public RegistrationResource(BlurServicesClient client) {
        this.client = client;
    }

    public EnableGcmRequest enableGcm(Long regId) throws java.io.IOException {
    	EnableGcmRequest result = new EnableGcmRequest(this, regId);
        client.initialize(result);
        return result;
    }

    public InsertRegistrationRequest insertRegistration(String deviceId, String email, String gcmRegId) throws java.io.IOException {
    	InsertRegistrationRequest result = new InsertRegistrationRequest(this, deviceId, email, gcmRegId);
        client.initialize(result);
        return result;
    }

    public ValidateDeviceRequest validateDevice(String deviceId, Long regId) throws java.io.IOException {
    	ValidateDeviceRequest result = new ValidateDeviceRequest(this, deviceId, regId);
        client.initialize(result);
        return result;
    }

    /**
     * Arguments are forwarded in the order the ValidatePinRequest constructor expects; a null in
     * any of the four throws before initialize() is reached.
     */
    public ValidatePinRequest validatePin(String deviceId, String gcmRegId, String pin, Long regId) throws java.io.IOException {
    	ValidatePinRequest result = new ValidatePinRequest(this, deviceId, gcmRegId, pin, regId);
        client.initialize(result);
        return result;
    }
    
    public InviteRegistrationRequest inviteRegistration(String domainName, String email, String locale) throws java.io.IOException {
    	InviteRegistrationRequest result = new InviteRegistrationRequest(this, domainName, email, locale);
        client.initialize(result);
        return result;
    }
}
