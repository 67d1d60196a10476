/*
 * Snackbar retry action for a failed subgroup request; it runs the owner's submit again, including
 * validation and the name check.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CreateSubgroupDialog owner;

    RetryClickListener(CreateSubgroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
