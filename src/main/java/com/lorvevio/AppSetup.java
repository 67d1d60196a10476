package com.lorvevio;

import android.support.v7.preference.PreferenceManager;

/**
 * What the app needs once per process, run from BlurApplication.onCreate.
 */
public final class AppSetup {

    /**
     * With readAgain false, defaults are applied once, and values already stored are never
     * overwritten.
     */
    public static void init() {
        // The settings screen's defaults (a PreferenceFragmentCompat xml), written before that
        // screen is ever opened.
        PreferenceManager.setDefaultValues(BlurApplication.getContext(), R.xml.settings_preferences, false);
    }
}
