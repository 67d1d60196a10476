package com.lorvevio.presentation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that swaps titles and commits a pending fragment when the drawer changes state.
 */
class MainDrawerToggle extends android.support.v7.a.e {
    final MainActivity activity;

    MainDrawerToggle(MainActivity activity, Activity actv,
                     DrawerLayout drawerLayout, Toolbar toolbar, int openDesc, int closeDesc) {
        super(actv, drawerLayout, toolbar, openDesc, closeDesc);
        this.activity = activity;
    }

    /**
     * Sets the title, then calls d() and refreshes the options menu.
     */
    @Override
    public void a(View view) {
        // The bar returned by h() may be null, so the title is set only when present.
        if (activity.h() != null) {
            activity.h().a(activity.title);
        }
        activity.d();
        activity.invalidateOptionsMenu(false);
    }

    /**
     * Sets drawerTitle, and may post a replacement of the shown fragment.
     */
    @Override
    public void b(View drawerView) {
        if (activity.h() != null) {
            activity.h().a(activity.drawerTitle);
        }

        // Swap in the pending fragment only when it differs from the one shown
        if (activity.pendingFragmentTag != null && !activity.pendingFragmentTag.equals(activity.currentFragmentTag)) {
            // Posted to the handler rather than run directly; type 3 replaces the content frame.
            activity.handler.post(new FragmentTransactionRunnable(activity, 3, activity.pendingFragmentTag));
            // Updating the current tag at once stops the same fragment being posted twice.
            activity.currentFragmentTag = activity.pendingFragmentTag;
        }
        activity.d();
    }
}
