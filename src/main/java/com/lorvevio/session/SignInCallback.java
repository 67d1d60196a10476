/*
 * Receives a sign-in code and the registration, which is non-null only on success.
 */
package com.lorvevio.session;

import com.lorvevio.api.model.DeviceRegistration;

public interface SignInCallback {
    public void onSignInResult(int code, DeviceRegistration registration);
}
