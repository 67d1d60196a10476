package com.lorvevio.presentation.fragments;

/**
 * Define several callbacks for permission granting events.
 */
public interface PermissionCallbacks {

    /**
     * Called with the result of the storage permission request.
     */
    void onStoragePermissionGranted();

    void onStoragePermissionDenied();
}
