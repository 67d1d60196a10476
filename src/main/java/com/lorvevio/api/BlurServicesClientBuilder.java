/*
 * Configures and creates BlurServicesClient instances. The constructor supplies a default root URL
 * and the blurServices/v1/ service path, which setRootUrl() and setServicePath() can replace. Each
 * setter returns this builder typed as BlurServicesClientBuilder, so calls can be chained before
 * build().
 */
package com.lorvevio.api;

public final class BlurServicesClientBuilder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    public BlurServicesClientBuilder(com.google.api.client.http.HttpTransport transport,
                                     com.google.api.client.json.JsonFactory jsonFactory,
                                     com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
        // The last argument, false, tells the base builder that JSON responses are not wrapped in
        // the legacy data envelope.
        super(
            transport,
            jsonFactory,
            "https://api-backend.example/_ah/api/",
            "blurServices/v1/",
            httpRequestInitializer,
            false);
    }

    @Override
    public BlurServicesClient build() {
        // Hands this builder to the package-private client constructor, which passes it on to the
        // base client.
        return new BlurServicesClient(this);
    }

    public BlurServicesClientBuilder setRequestInitializer(
            com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
        // Each setter delegates to the base builder and casts the returned builder back to this
        // subclass type so chaining keeps the narrower type.
        return (BlurServicesClientBuilder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }

    @Override
    public BlurServicesClientBuilder setApplicationName(String applicationName) {
        return (BlurServicesClientBuilder) super.setApplicationName(applicationName);
    }

    @Override
    public BlurServicesClientBuilder setServicePath(String servicePath) {
        return (BlurServicesClientBuilder) super.setServicePath(servicePath);
    }

    @Override
    public BlurServicesClientBuilder setRootUrl(String rootUrl) {
        return (BlurServicesClientBuilder) super.setRootUrl(rootUrl);
    }
}
