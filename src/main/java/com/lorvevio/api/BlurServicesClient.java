package com.lorvevio.api;

import com.google.a.a.b.c.a.a;
import com.google.a.a.f.ag;

/**
 * Client for the blurServices API; each resource accessor wraps this client so that requests share
 * its transport and settings.
 */
public class BlurServicesClient extends a {

    static {
        // Ensure that the Google API client version in use is compatible.
        ag.b(com.google.a.a.b.a_2.a.intValue() == 1 && com.google.a.a.b.a_2.b.intValue() >= 15,
             "You are currently running with version %s of google-api-client. " +
             "You need at least version 1.15 of google-api-client to run version " +
             "1.21.0 of the blurServices library.", com.google.a.a.b.a_2.d);
    }

    /**
     * Package-private, so clients are only created through
     * BlurServicesClientBuilder.buildClient().
     */
    BlurServicesClient(BlurServicesClientBuilder builder) {
        super(builder);
    }

    /**
     * Overrides only to call the superclass; per-request setup for every resource goes through
     * this single method.
     */
    @Override
    protected void a(com.google.a.a.b.c.c<?> request) {
        super.a(request);
    }

    /**
     * Each accessor returns a new, lightweight resource bound to this client, so holding on to one
     * gives no benefit.
     */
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

    /**
     * Despite its name, this accessor returns a TopicResource.
     */
    public TopicResource userResource() {
        return new TopicResource(this);
    }
}
