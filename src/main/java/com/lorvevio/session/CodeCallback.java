/*
 * Receives an int status code, as VerifyCodeTask delivers after checking.
 */
package com.lorvevio.session;

public interface CodeCallback {
    public void onIntResult(int result);
}
