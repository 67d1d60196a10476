package com.lorvevio.data.likes;

/**
 * Classes that fetches a like from the cloud async needs to implement this interface
 * to notify that the fetch operation is finished.
 *
 */
public interface CountCallback {

    /**
     * Receives either a NotificationConstants state or an HTTP error code from FetchLikeTask.
     */
    void onCount(int total);
}
