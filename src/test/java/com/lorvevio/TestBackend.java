package com.lorvevio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lorvevio.session.AccountManager;
import com.lorvevio.stub.BlurServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the stand-in backend on the port that R.string.api_root_url names, an account
 * set up on it as the sign-in screens leave it, and a wait for AsyncTask work.
 */
public final class TestBackend {
    /**
     * Must match the port in R.string.api_root_url. Change both together.
     */
    public static final int PORT = 8089;

    private TestBackend() {
    }

    public static BlurServer start() throws IOException {
        return BlurServer.start(PORT);
    }

    /** Idles the main looper until the condition holds; AsyncTasks run on real background threads. */
    public static void await(BooleanSupplier condition) {
        // A 15-second limit makes a stuck task fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs pending main-thread work, including onPostExecute of finished tasks, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives the background threads time between checks.
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Registers this device on the server and stores the account as the sign-in leaves it at loginState. */
    public static long signIn(BlurServer server, Context context, String email, String nickname, int loginState)
            throws IOException {
        // The same id goes to the server and into di_mcg, so both sides agree on it.
        String gcmId = GoogleCloudMessaging.getInstance(context).register("sender");
        long regId = server.registerUser(email, AccountManager.getDeviceId(context), gcmId, nickname);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("di_mcg", gcmId)
                .putLong("registration_id", regId)
                .putString("domain_id", email.substring(email.indexOf('@') + 1))
                .putString("email", email)
                .putString("nickname_id", nickname)
                .putInt("login_state", loginState)
                .commit();
        return regId;
    }

    /** Creates a subgroup on the server, joins the signed-in registration to it and stores it as the app does. */
    public static long joinSubgroup(BlurServer server, Context context, String name, String countryISO) {
        // Needs signIn first. Without it the registration id is 0 and the domain is null.
        long regId = PreferenceManager.getDefaultSharedPreferences(context).getLong("registration_id", 0L);
        String domain = PreferenceManager.getDefaultSharedPreferences(context).getString("domain_id", null);
        long id = server.createSubgroup(domain, name, countryISO);
        // The server returns the count for this join, and it is stored as subgroup_count.
        int count = server.joinSubgroup(regId, id);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("subgroup_id", id)
                .putString("subgroup_name", name)
                .putString("subgroup_country", countryISO)
                .putInt("subgroup_count", count)
                .commit();
        return id;
    }

    /** The TextView under view that shows this text (in any case), or null. */
    public static TextView findText(View view, String text) {
        // Searches depth-first, and the first match in child order wins. The whole text must
        // match, ignoring case.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
