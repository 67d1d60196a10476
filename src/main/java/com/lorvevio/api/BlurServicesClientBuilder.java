package com.lorvevio.api;

/**
 * Builder for BlurServicesClient; the typed setters return this builder so calls can be chained
 * without casts.
 */
public final class BlurServicesClientBuilder extends com.google.a.a.b.c.a.b {

    /**
     * The root URL, the service path "blurServices/v1/" and the final false flag are fixed here,
     * and every client built from this builder starts with them.
     */
    public BlurServicesClientBuilder(com.google.a.a.c.z transport,
                                     com.google.a.a.d.c jsonFactory,
                                     com.google.a.a.c.t httpRequestInitializer) {
        super(
            transport,
            jsonFactory,
            "https://api-backend.example/_ah/api/",
            "blurServices/v1/",
            httpRequestInitializer,
            false);
    }

    /**
     * Each call creates a new client from the builder's current settings.
     */
    public BlurServicesClient buildClient() {
        return new BlurServicesClient(this);
    }

    public BlurServicesClientBuilder setRequestInitializer(
            com.google.a.a.b.c.e httpRequestInitializer) {
        // The cast holds because the superclass setter returns this same builder instance.
        return (BlurServicesClientBuilder) super.b(httpRequestInitializer);
    }

    public BlurServicesClientBuilder setApplicationName(String applicationName) {
        return (BlurServicesClientBuilder) super.f(applicationName);
    }

    public BlurServicesClientBuilder setServicePath(String servicePath) {
        return (BlurServicesClientBuilder) super.e(servicePath);
    }

    public BlurServicesClientBuilder setBaseUrl(String baseUrl) {
        return (BlurServicesClientBuilder) super.d(baseUrl);
    }

    /**
     * The inherited setter overrides below all forward to the typed setters, so a call through the
     * base type still returns this builder class.
     */
    @Override
    public com.google.a.a.b.c.a.b b(com.google.a.a.b.c.e httpRequestInitializer) {
        return setRequestInitializer(httpRequestInitializer);
    }

    /**
     * Goes to the same setter as b(), so both inherited routes set the same initializer.
     */
    @Override
    public com.google.a.a.b.c.b c(com.google.a.a.b.c.e httpRequestInitializer) {
        return setRequestInitializer(httpRequestInitializer);
    }

    @Override
    public com.google.a.a.b.c.a.b d(String baseUrl) {
        return setBaseUrl(baseUrl);
    }

    @Override
    public com.google.a.a.b.c.a.b e(String servicePath) {
        return setServicePath(servicePath);
    }

    @Override
    public com.google.a.a.b.c.a.b f(String applicationName) {
        return setApplicationName(applicationName);
    }

    /**
     * g, h and i duplicate d, e and f for the other inherited return type; keep each pair
     * forwarding to the same setter.
     */
    @Override
    public com.google.a.a.b.c.b g(String baseUrl) {
        return setBaseUrl(baseUrl);
    }

    @Override
    public com.google.a.a.b.c.b h(String servicePath) {
        return setServicePath(servicePath);
    }

    @Override
    public com.google.a.a.b.c.b i(String applicationName) {
        return setApplicationName(applicationName);
    }
}
