package com.lorvevio.presentation;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

import com.lorvevio.R;

/**
 * Refreshes the menu on each page change and labels the button for the final page.
 */
class SplashPageChangeListener extends SimpleOnPageChangeListener {
    final SplashScreensActivity activity;

    SplashPageChangeListener(SplashScreensActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.invalidateOptionsMenu();

        // Page 4 is the last of the five pages the adapter provides.
        if (position == 4) {
            activity.btnNext.setText(activity.getString(R.string.splash_start));
        } else {
            activity.btnNext.setText(activity.getString(R.string.next));
        }
    }

}
