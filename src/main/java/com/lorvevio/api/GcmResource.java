package com.lorvevio.api;

/**
 * Groups the GCM endpoints of the client.
 */
public class GcmResource  {

    final BlurServicesClient client;

    public GcmResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * All three arguments are required; the returned request is prepared but not yet executed.
     */
    public GcmResyncRequest resyncGcm(com.google.a.a.f.r lastMessageDate, Long registrationId, Long subGroupId) {
    	GcmResyncRequest result = new GcmResyncRequest(this, lastMessageDate, registrationId, subGroupId);
        client.a(result);
        return result;
    }
}
