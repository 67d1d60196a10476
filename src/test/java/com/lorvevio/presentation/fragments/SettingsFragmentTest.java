/*
 * Drives the settings screen of a signed-in account through Robolectric, against a BlurServer
 * started before each test and stopped after it. Each test opens the screen through MainScreen at
 * drawer position 3 and taps a preference row by its visible title. It then checks the default
 * shared preferences, or the dialog and views left on screen. The ringtone test answers the
 * picker's intent by hand. The nickname tests type into ChangeNicknameDialog and wait for the
 * background save before they assert.
 */
package com.lorvevio.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.presentation.MainActivity;
import com.lorvevio.presentation.components.flet.FloatLabeledEditText;
import com.lorvevio.presentation.fragments.dialog.ChangeNicknameDialog;
import com.lorvevio.stub.BlurServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private BlurServer server;
    /**
     * Set by openSettings and read by tapRow and pref, so openSettings must run first in every
     * test; until then it is null.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * MainScreen.start signs in and joins a subgroup on the server before building the activity,
     * so the settings screen has an account to show.
     */
    private SettingsFragment openSettings() throws Exception {
        activity = MainScreen.start(server);
        return MainScreen.open(activity, 3, SettingsFragment.class);
    }

    /** Taps the row of the preference with this title. */
    private void tapRow(SettingsFragment fragment, int title) {
        // findText searches the preference list for the title string; the assertNotNull fails with
        // a clear message if the row is off screen, instead of a NullPointerException on the next
        // line.
        View row = TestBackend.findText(fragment.getListView(), activity.getString(title));
        assertNotNull(row);
        ((View) row.getParent().getParent()).performClick();
        // Idles the main looper so that work queued by the click, such as a shown dialog or a
        // started activity, has run before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pref(String key) {
        // A missing key yields "", so a check against "" means the value was never saved.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, "");
    }

    @Test
    public void savesThePickedRingtone() throws Exception {
        SettingsFragment fragment = openSettings();
        tapRow(fragment, R.string.select_notification);

        // The tap should start the ringtone picker for a result; the shadow records the intent
        // instead of launching anything.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/internal/audio/media/12");
        // Delivers RESULT_OK with the picked URI in the extra the picker uses, as if the user had
        // chosen that sound.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));

        assertEquals(picked.toString(), pref("current_notification_uri"));
    }

    /** Types the nickname in the change nickname dialog and saves; returns the dialog. */
    private Dialog changeNickname(String nickname) throws Exception {
        SettingsFragment fragment = openSettings();
        tapRow(fragment, R.string.settings_change_nickname);
        // The dialog is looked up by its tag, so the tap must already have shown it on the
        // activity's fragment manager.
        Dialog dialog = ((ChangeNicknameDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_change_nickname")).getDialog();
        nicknameField(dialog).setText(nickname);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is returned still referenced so that callers can read its error view and
        // field after the save.
        return dialog;
    }

    private static EditText nicknameField(Dialog dialog) {
        return ((FloatLabeledEditText) dialog.findViewById(R.id.login_edit_nickname)).getEditText();
    }

    @Test
    public void changesTheNickname() throws Exception {
        changeNickname("Annie");
        // The save finishes off the main thread, so the test waits until the new nickname reaches
        // preferences before it looks for the confirmation text.
        TestBackend.await(() -> "Annie".equals(pref("nickname_id")));

        assertNotNull(TestBackend.findText(activity.getWindow().getDecorView(), activity.getString(R.string.nickname_changed)));
    }

    @Test
    public void refusesATakenNickname() throws Exception {
        // Another user registered with the nickname "Bob" beforehand makes the save end in a
        // conflict.
        server.registerUser("bob@acme.example", "device-bob", "gcm-bob", "Bob");
        Dialog dialog = changeNickname("Bob");
        TextView error = (TextView) dialog.findViewById(R.id.nickname_error_msg);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.nickname_conflict), error.getText().toString());
        // After the conflict the nickname saved at sign-in is kept, and the field and dialog stay
        // usable for another try.
        assertEquals(MainScreen.NICKNAME, pref("nickname_id"));
        assertTrue(nicknameField(dialog).isEnabled());
        assertTrue(dialog.isShowing());
    }
}
