/*
 * Common superclass of the blurServices requests; it only passes the HTTP method, URI template,
 * request body and response class on to the Google JSON client request.
 */
package com.lorvevio.api;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base of the blurServices requests.
 */
public abstract class ApiRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    public ApiRequest(BlurServicesClient client, String method, String uriTemplate, Object content,
                      Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }
}
