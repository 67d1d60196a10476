package com.lorvevio.presentation;

import android.support.v4.app.Fragment;

import com.lorvevio.R;

/**
 * Runs one fragment operation on the content frame, chosen by type and keyed by tag.
 */
class FragmentTransactionRunnable implements Runnable {
    final MainActivity activity;
    private int type;
    private String tag;

    public FragmentTransactionRunnable(MainActivity activity, int type, String tag) {
        this.activity = activity;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void run() {
        android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment;
        // 1 adds a new fragment, 2 removes an existing one, 3 replaces with a new one; any other
        // type does nothing.
        switch (type) {
            case 1:
                fragment = activity.createFragment(tag);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.content_frame, fragment, tag)
                        .commit();
                break;
            case 2:
                fragment = fragmentManager.findFragmentByTag(tag);
                // A tag with no fragment is skipped, so a remove call has no effect.
                if (fragment != null) {
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                            .remove(fragment)
                            .commit();
                }
                break;
            case 3:
                fragment = activity.createFragment(tag);
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .replace(R.id.content_frame, fragment, tag)
                        .commit();
                break;
        }
    }
}
