/*
 * Callback that the confirm and cancel click listeners call on their owning dialog.
 */
package com.lorvevio.presentation.fragments.dialog;

public interface ConfirmActionListener {
    void onConfirm();

    void onCancel();
}
