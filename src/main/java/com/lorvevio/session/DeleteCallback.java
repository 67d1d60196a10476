package com.lorvevio.session;

/**
 * Receives DeleteUserTask's state on the main thread.
 */
public interface DeleteCallback {
    public void onIntResult(int result);
}
