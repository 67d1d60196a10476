/*
 * Receives ValidateTask's status: resultOk, resultFailed or a server error code.
 */
package com.lorvevio.session;

public interface ValidateCallback {
    public void onValidateResult(int result);
}
