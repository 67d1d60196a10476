package com.lorvevio.api;

import com.google.api.client.util.Preconditions;

/**
 * POST to "registration/invite"; typed Void, so it returns no model.
 */
public class InviteRegistrationRequest extends ApiRequest<Void> {

    final RegistrationResource resource;

    /**
     * Create a InviteRegistrationRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected InviteRegistrationRequest(RegistrationResource resource, String domainName, String email, String locale) {
        // Void.class as the response type means no response body is parsed.
        super(resource.client, "POST", "registration/invite", null, Void.class);
        this.resource = resource;
        // All three arguments pass through Preconditions.checkNotNull with messages naming them as required; locale is
        // required along with the others.
        this.domainName = Preconditions.checkNotNull(domainName, "Required parameter domainName must be specified.");
        this.email = Preconditions.checkNotNull(email, "Required parameter email must be specified.");
        this.locale = Preconditions.checkNotNull(locale, "Required parameter locale must be specified.");
    }

    /**
     * Chaining setter typed to InviteRegistrationRequest.
     */
    public InviteRegistrationRequest withParameter(String name, Object value) {
        return (InviteRegistrationRequest) super.set(name, value);
    }

    /**
     * Inherited setters forward here.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    
    /**
     * The field names are used as parameter keys.
     */
    @com.google.api.client.util.Key
    private String domainName;

    
    @com.google.api.client.util.Key
    private String email;

    
    @com.google.api.client.util.Key
    private String locale;

}
