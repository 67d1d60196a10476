/*
 * Receives the status code computed by SubscriptionCheckTask.
 */
package com.lorvevio.session;

public interface SubscriptionCallback {
    public void onSubscriptionResult(int result);
}
