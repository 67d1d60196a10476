package com.lorvevio.presentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.ap;

import com.lorvevio.presentation.fragments.PageFragment;

/**
 * Splash pager showing five PageFragments, one created for each position.
 */
class SplashPagerAdapter extends ap {
    final SplashScreensActivity activity;

    public SplashPagerAdapter(SplashScreensActivity activity, android.support.v4.app.ac fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int b() {
        // Changing this count also means changing the last-page check in SplashPageChangeListener.
        return 5;
    }
}
