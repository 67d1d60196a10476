package com.lorvevio.presentation;

import com.lorvevio.R;

/**
 * Listens for back-stack changes and resets the action bar once the back stack is empty again.
 */
class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    final SubGroupsActivity activity;

    BackStackListener(SubGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // getBackStackEntryCount() is compared with zero, and only then are the up arrow and the screen title restored.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            activity.getSupportActionBar().setTitle(R.string.company_sub_title);
        }
    }
}
