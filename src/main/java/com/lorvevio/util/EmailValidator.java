package com.lorvevio.util;

import android.util.Patterns;

/**
 * Email address check.
 */
public final class EmailValidator {

    /**
     * Whether the address matches Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(String email) {
        // email must not be null. The whole string must match, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
