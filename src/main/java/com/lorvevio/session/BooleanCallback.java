/*
 * Receives a boolean outcome, delivered from ExistenceCheckTask's onPostExecute.
 */
package com.lorvevio.session;

public interface BooleanCallback {
    public void onBooleanResult(boolean isSuccess);
}
