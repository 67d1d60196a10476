/*
 * Serves as the JSON API client for the blurServices backend. A static check rejects an
 * incompatible client library version when the class loads, and the constructor takes all its
 * settings from BlurServicesClientBuilder. Each accessor returns a new resource object bound to
 * this client. A resource method builds a request, passes it to initialize(), and returns it for
 * the caller to execute.
 */
package com.lorvevio.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.util.Preconditions;

public class BlurServicesClient extends AbstractGoogleJsonClient {

    static {
        // Ensure that the Google API client version in use is compatible.
        Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15,
             "You are currently running with version %s of google-api-client. " +
             "You need at least version 1.15 of google-api-client to run version " +
             "1.21.0 of the blurServices library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
    }

    /**
     * Package-private, so clients are only created through
     * BlurServicesClientBuilder.build().
     */
    BlurServicesClient(BlurServicesClientBuilder builder) {
        super(builder);
    }

    /**
     * Adds nothing to the base initialize(), but it is the hook through which the resource methods
     * pass each request they build.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request) throws java.io.IOException {
        super.initialize(request);
    }

    public GcmResource gcmResource() {
        return new GcmResource(this);
    }

    public MessageResource messageResource() {
        return new MessageResource(this);
    }

    public RegistrationResource registrationResource() {
        return new RegistrationResource(this);
    }

    public SubgroupResource subgroupResource() {
        return new SubgroupResource(this);
    }

    public DomainResource domainResource() {
        return new DomainResource(this);
    }

    public TopicResource topicResource() {
        return new TopicResource(this);
    }
}
