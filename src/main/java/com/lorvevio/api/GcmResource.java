/*
 * Wraps the client to build gcm/resync requests. resyncGcm() creates one, runs it through
 * client.initialize(), and returns it unsent for the caller to execute.
 */
package com.lorvevio.api;

public class GcmResource  {

    final BlurServicesClient client;

    public GcmResource(BlurServicesClient client) {
        this.client = client;
    }

    public GcmResyncRequest resyncGcm(com.google.api.client.util.DateTime lastMessageDate, Long registrationId, Long subGroupId) throws java.io.IOException {
    	GcmResyncRequest result = new GcmResyncRequest(this, lastMessageDate, registrationId, subGroupId);
        client.initialize(result);
        return result;
    }
}
