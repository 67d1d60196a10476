package com.lorvevio.session;

/**
 * Receives InviteTask's state on the main thread.
 */
public interface InviteCallback {
    /**
     * result is NotificationConstants.resultOk or resultFailed.
     */
    public void onIntResult(int result);
}
