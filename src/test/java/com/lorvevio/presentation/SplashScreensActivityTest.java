/*
 * These tests cover the splash screen's two paths. With no saved login state, it shows intro pages
 * in a ViewPager and ends at login. With a saved state, it finishes during setup and starts the
 * screen for that state. startedFrom writes login_state to the default shared preferences before
 * it builds the activity, because the activity decides during setup. pageTitle reads the title
 * label of the pager's current page so the tests can follow the intro.
 */
package com.lorvevio.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorvevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensActivityTest {

    private static String startedFrom(int loginState) {
        // commit writes synchronously, unlike apply, so the state is stored before the activity is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("login_state", loginState).commit();
        SplashScreensActivity activity = Robolectric.buildActivity(SplashScreensActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String pageTitle(SplashScreensActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.splash_pager);
        // instantiateItem returns the fragment for the current page, and that fragment's view
        // holds the title label.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.splash_screen_label_title)).getText().toString();
    }

    @Test
    public void introPagesLeadToLogin() {
        SplashScreensActivity activity = Robolectric.buildActivity(SplashScreensActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.splash_welcome), pageTitle(activity));

        // Four Next clicks go from page 0 to page 4, the last page checked below.
        for (int page = 1; page < 5; page++) {
            activity.btnNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.splash_anonymous), pageTitle(activity));
        // On the last page, the Next button changes its text to the start string.
        assertEquals(activity.getString(R.string.splash_start), activity.btnNext.getText().toString());
        // From the last page, Next leaves the intro and opens login.
        activity.btnNext.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dispatchesBySavedLoginState() {
        // Saved states 1, 4, 6 and 7 lead to login, subgroup choice, loading and main.
        assertEquals(LoginActivity.class.getName(), startedFrom(1));
        assertEquals(SubGroupsActivity.class.getName(), startedFrom(4));
        assertEquals(LoadingActivity.class.getName(), startedFrom(6));
        assertEquals(MainActivity.class.getName(), startedFrom(7));
    }
}
