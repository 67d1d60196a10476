package com.lorvevio.presentation.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.presentation.MainActivity;
import com.lorvevio.stub.BlurServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The main screen of a signed-in account, and its drawer. */
final class MainScreen {
    static final String EMAIL = "ann@acme.example";
    static final String NICKNAME = "Ann";

    private MainScreen() {
    }

    static MainActivity start(BlurServer server) throws Exception {
        // Signs in as EMAIL and NICKNAME before the activity is built, so it opens on the
        // signed-in main screen.
        TestBackend.signIn(server, RuntimeEnvironment.getApplication(), EMAIL, NICKNAME, 7);
        TestBackend.joinSubgroup(server, RuntimeEnvironment.getApplication(), "Vienna office", "AT");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work startup posts to the main looper before the drawer is touched.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the drawer and taps the entry at this position (1 topics, 2 invite, 3 settings); returns the fragment shown. */
    static <T> T open(MainActivity activity, int position, Class<T> type) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer_layout);
        ListView list = (ListView) activity.findViewById(R.id.main_drawer_list);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // getChildAt needs the row to be laid out already, which the settle above provides; the
        // position is also passed as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        settle(drawer);
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException if the entry at this position shows another fragment type.
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    /** Runs the drawer's slide, which a device advances frame by frame while drawing. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give the slide one second of looper time; computeScroll moves it on
        // after each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }
}
