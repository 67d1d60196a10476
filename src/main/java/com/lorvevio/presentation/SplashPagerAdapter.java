package com.lorvevio.presentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorvevio.presentation.fragments.PageFragment;

/**
 * Splash pager showing five PageFragments, one created for each position.
 */
class SplashPagerAdapter extends FragmentStatePagerAdapter {
    final SplashScreensActivity activity;

    public SplashPagerAdapter(SplashScreensActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Changing this count also means changing the last-page check in SplashPageChangeListener.
        return 5;
    }
}
