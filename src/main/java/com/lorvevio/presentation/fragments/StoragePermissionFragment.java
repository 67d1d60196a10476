package com.lorvevio.presentation.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;

import com.lorvevio.R;
import com.lorvevio.util.Permissions;

/**
 * Fragment used to request the user grant the application storage permissions.
 */
public class StoragePermissionFragment
        extends Fragment {
    private PermissionCallbacks callbacks;

    /**
     * Check if the storage permission has been granted.
     * If it has been granted, run the callback, otherwise, prompt the system
     * for a new granting of permissions for the external storage.
     */
    public void requestStoragePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // There are three paths: the permission is already granted, a rationale is shown and the
        // user retries, or the request is made directly.
        if (Permissions.hasPermissions(getActivity(), new String[]{permission})) {
            callbacks.onStoragePermissionGranted();
        } else if (shouldShowRequestPermissionRationale(permission)) {
            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    getString(R.string.permission_write_to_external_permission_rationale_text),
                    Snackbar.LENGTH_LONG).setAction("OK", new RetryPermissionListener(this)).show();
        } else {
            // Request code 11 must match the case in the result handler and the one used by
            // RetryPermissionListener.
            requestPermissions(new String[]{permission}, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 11:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.callbacks.onStoragePermissionGranted();
                } else {
                    this.callbacks.onStoragePermissionDenied();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // check if the activity that is running this fragment is implementing
        // the callback interface.
        if (context instanceof PermissionCallbacks) {
            callbacks = (PermissionCallbacks) context;
        } else {
            // if not, throw the excepton.
            throw new IllegalArgumentException("activity must extend Permissions callbacks interfaces");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is retained, so it survives configuration changes while a request is
        // pending.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The reference to the activity is dropped on detach so the activity can be released.
        callbacks = null;
    }
}
