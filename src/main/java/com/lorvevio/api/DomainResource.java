package com.lorvevio.api;

/**
 * Groups the domain endpoints of the client.
 */
public class DomainResource  {

    final BlurServicesClient client;

    public DomainResource(BlurServicesClient client) {
        this.client = client;
    }

    /**
     * The request is built, passed to client.initialize(), and returned unsent; the caller must still
     * execute it.
     */
    public SaveDomainNicknameRequest saveDomainNickname(String domain, String nickname) throws java.io.IOException {
        SaveDomainNicknameRequest result = new SaveDomainNicknameRequest(this, domain, nickname);
        client.initialize(result);
        return result;
    }
}
