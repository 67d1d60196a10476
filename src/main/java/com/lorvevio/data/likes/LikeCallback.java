package com.lorvevio.data.likes;

/**
 * Classes that send a like to the cloud async need to implement this interface
 * to be notified that the send operation is finished.
 *
 */
public interface LikeCallback {

    /**
     * Receives either a NotificationConstants state or an HTTP error code from SendLikeTask.
     */
    void onLikeResult(int result);
}
