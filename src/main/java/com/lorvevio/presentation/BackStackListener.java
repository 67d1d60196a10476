package com.lorvevio.presentation;

import com.lorvevio.R;

/**
 * Listens for back-stack changes and resets the action bar once the back stack is empty again.
 */
class BackStackListener implements android.support.v4.app.ad {
    final SubGroupsActivity activity;

    BackStackListener(SubGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // e() is compared with zero, and only then are the up arrow and the screen title restored.
        if (activity.f().e() == 0) {
            activity.h().a(false);
            activity.h().a(R.string.company_sub_title);
        }
    }
}
