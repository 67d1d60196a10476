package com.lorvevio.presentation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle that swaps titles and commits a pending fragment when the drawer changes state.
 */
class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final MainActivity activity;

    MainDrawerToggle(MainActivity activity, Activity actv,
                     DrawerLayout drawerLayout, Toolbar toolbar, int openDesc, int closeDesc) {
        super(actv, drawerLayout, toolbar, openDesc, closeDesc);
        this.activity = activity;
    }

    /**
     * Sets the title, then calls supportInvalidateOptionsMenu() and refreshes the options menu.
     */
    @Override
    public void onDrawerOpened(View view) {
        // The bar returned by getSupportActionBar() may be null, so the title is set only when present.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(activity.title);
        }
        activity.supportInvalidateOptionsMenu();
        activity.invalidateOptionsMenu(false);
    }

    /**
     * Sets drawerTitle, and may post a replacement of the shown fragment.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(activity.drawerTitle);
        }

        // Swap in the pending fragment only when it differs from the one shown
        if (activity.pendingFragmentTag != null && !activity.pendingFragmentTag.equals(activity.currentFragmentTag)) {
            // Posted to the handler rather than run directly; type 3 replaces the content frame.
            activity.handler.post(new FragmentTransactionRunnable(activity, 3, activity.pendingFragmentTag));
            // Updating the current tag at once stops the same fragment being posted twice.
            activity.currentFragmentTag = activity.pendingFragmentTag;
        }
        activity.supportInvalidateOptionsMenu();
    }
}
