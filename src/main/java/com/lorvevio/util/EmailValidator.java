package com.lorvevio.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Email address check.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /**
     * False for null or empty, else whether the address matches Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
