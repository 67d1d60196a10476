package com.lorvevio.api;

import com.lorvevio.api.model.Member;
import com.google.api.client.util.Preconditions;

/**
 * POST to "domain/nickname/save" whose response is parsed as a Member.
 */
public class SaveDomainNicknameRequest extends ApiRequest<Member> {

    final DomainResource resource;

    /**
     * Create a SaveDomainNicknameRequest.
     *
     * This request holds the parameters needed by the blurServices server.
     */
    protected SaveDomainNicknameRequest(DomainResource resource, String domain, String nickname) {
        // The body is null; domain and nickname travel as annotated request fields, not as
        // content.
        super(resource.client, "POST", "domain/nickname/save", null, Member.class);
        this.resource = resource;
        // Each required argument goes through Preconditions.checkNotNull with a message naming it as required; the field
        // takes what that call returns.
        this.domain = Preconditions.checkNotNull(domain, "Required parameter domain must be specified.");
        this.nickname = Preconditions.checkNotNull(nickname, "Required parameter nickname must be specified.");
    }

    /**
     * Returns this request typed as SaveDomainNicknameRequest so parameter calls can be chained.
     */
    public SaveDomainNicknameRequest withParameter(String name, Object value) {
        return (SaveDomainNicknameRequest) super.set(name, value);
    }

    /**
     * Every inherited setter below forwards to withParameter, so any route keeps the concrete
     * return type.
     */
    @Override
    public ApiRequest set(String name, Object value) {
        return withParameter(name, value);
    }

    /**
     * The annotation marks the field for the library's request key mapping; renaming it may change
     * the parameter name sent.
     */
    @com.google.api.client.util.Key
    private String domain;

    @com.google.api.client.util.Key
    private String nickname;
}
