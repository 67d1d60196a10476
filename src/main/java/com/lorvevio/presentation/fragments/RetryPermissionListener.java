/*
 * Action for the rationale Snackbar in StoragePermissionFragment. A click asks the system again
 * for external-storage write access with request code 11, which onRequestPermissionsResult
 * matches.
 */
package com.lorvevio.presentation.fragments;

import android.Manifest;
import android.view.View;

class RetryPermissionListener
        implements View.OnClickListener {
    final StoragePermissionFragment fragment;

    RetryPermissionListener(StoragePermissionFragment storagePermissionFragment) {
        fragment = storagePermissionFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
    }
}
