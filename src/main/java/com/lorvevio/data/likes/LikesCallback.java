package com.lorvevio.data.likes;

/**
 * Listener passed to the async fetch of likes from the cloud.
 *
 */
public interface LikesCallback {

}
