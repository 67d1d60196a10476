package com.lorvevio.presentation;

import com.lorvevio.presentation.fragments.dialog.ConfirmActionListener;

/**
 * Confirm runs the pending navigation; cancel puts the drawer check back on the previously checked
 * item.
 */
class ConfirmNavigateDialogListener implements ConfirmActionListener {
    final MainActivity activity;
    final int position;

    ConfirmNavigateDialogListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.performConfirmedNavigation();
    }

    @Override
    public void onCancel() {
        // Uncheck the tapped item first, then check checkedPosition again.
        activity.drawerList.setItemChecked(position, false);
        activity.drawerList.setItemChecked(activity.checkedPosition, true);
    }
}
