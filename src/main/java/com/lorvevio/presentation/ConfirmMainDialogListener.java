package com.lorvevio.presentation;

import com.lorvevio.presentation.fragments.dialog.ConfirmActionListener;

/**
 * Confirm runs the pending action; cancel puts the drawer check back on the previous item.
 */
class ConfirmMainDialogListener implements ConfirmActionListener {
    final MainActivity activity;
    final int position;

    ConfirmMainDialogListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.performConfirmedAction();
    }

    @Override
    public void onCancel() {
        // Uncheck the tapped item first, then check checkedPosition again.
        activity.drawerList.setItemChecked(position, false);
        activity.drawerList.setItemChecked(activity.checkedPosition, true);
    }
}
