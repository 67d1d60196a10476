/*
 * Drives LoginActivity step by step against a local BlurServer, reading progress from the stored
 * login state: a sent email moves it to 1 and shows the PIN field, the right PIN to 3 and the
 * nickname field, an accepted nickname to 4 and SubGroupsActivity. The failure cases check that
 * the state does not advance: a malformed email sends nothing, a wrong PIN stops at 1, and a
 * nickname already held on the server stops at 3. Each tap goes through tap(), and each server
 * step is awaited, because requests run off the main thread.
 */
package com.lorvevio.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.session.LoginStateStore;
import com.lorvevio.stub.BlurServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String EMAIL = "ann@acme.example";

    private BlurServer server;

    @Before
    public void setUp() throws Exception {
        // No account is set up here, so the screen opens at the email step unless a case signs in
        // first.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen and closes its two dialogs: Play services missing, and the email info (confirmed). */
    private LoginActivity startLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // getLatestDialog is the last dialog Robolectric saw shown; with none it returns null and
        // dismiss() throws.
        ShadowDialog.getLatestDialog().dismiss();
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_email_info");
        // The info fragment may be absent, so it is confirmed only when found.
        if (info != null)
            ((AlertDialog) info.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a button a second after the last tap (the screen drops quicker repeats). */
    private static void tap(View button) {
        // 1100 ms clears the one-second window with a margin, and also runs any main-looper posts
        // that fall due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        button.performClick();
    }

    private static int loginState() {
        return LoginStateStore.readLoginState(RuntimeEnvironment.getApplication());
    }

    private static void sendEmail(LoginActivity activity) {
        activity.editEmail.getEditText().setText(EMAIL);
        tap(activity.btnEmailSend);
        // State 1 follows the server's reply, which arrives on a background thread, so it is
        // polled.
        TestBackend.await(() -> loginState() == 1);
    }

    @Test
    public void signsInWithEmailPinAndNickname() {
        LoginActivity activity = startLogin();
        assertEquals(activity.getString(R.string.login_message_email), activity.txtMainMessage.getText().toString());

        sendEmail(activity);
        assertEquals(View.VISIBLE, activity.layoutPinCode.getVisibility());

        // pinFor returns the PIN the server issued for this address.
        activity.editPinCode.getEditText().setText(server.pinFor(EMAIL));
        tap(activity.btnPinCode);
        TestBackend.await(() -> loginState() == 3);
        // Three seconds lets the delayed switch from the PIN layout to the nickname layout run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.layoutNickname.getVisibility());

        activity.editNickname.getEditText().setText("annie");
        // The counter follows the typed text: 15 for the five-letter "annie".
        assertEquals("15", activity.txtNicknameLength.getText().toString());
        tap(activity.btnNicknameSend);
        TestBackend.await(() -> loginState() == 4);

        assertEquals(SubGroupsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The accepted name is saved under the same key that TestBackend.signIn writes.
        assertEquals("annie", PreferenceManager.getDefaultSharedPreferences(activity).getString("nickname_id", ""));
    }

    @Test
    public void invalidEmailIsRefusedWithoutRequest() {
        LoginActivity activity = startLogin();
        // There is no @, so this is not a valid email address.
        activity.editEmail.getEditText().setText("ann.acme.example");
        tap(activity.btnEmailSend);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // pinFor gives null for an address the server never issued a PIN to, which shows no
        // request reached it.
        assertNull(server.pinFor("ann.acme.example"));
        assertEquals(0, loginState());
        // Progress 0 and an editable field mean the button never entered its sending state.
        assertEquals(0, activity.btnEmailSend.getProgress());
        assertTrue(activity.editEmail.getEditText().isEnabled());
    }

    @Test
    public void wrongPinShowsInvalidCode() {
        LoginActivity activity = startLogin();
        sendEmail(activity);

        // Adding one to the issued PIN gives a different number, for example 4821 becomes 4822;
        // parseInt drops a leading zero, which still leaves a wrong code.
        activity.editPinCode.getEditText().setText(String.valueOf(Integer.parseInt(server.pinFor(EMAIL)) + 1));
        tap(activity.btnPinCode);
        TestBackend.await(() -> activity.txtPinCodeError.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.error_code_invalid), activity.txtPinCodeError.getText().toString());
        assertEquals(1, loginState());
    }

    @Test
    public void takenNicknameShowsConflict() throws Exception {
        server.registerUser("bob@acme.example", "bob-device", "bob-gcm", "bobby");
        // Signed in at state 3, so the screen opens on the nickname step.
        TestBackend.signIn(server, RuntimeEnvironment.getApplication(), EMAIL, "ann", 3);
        LoginActivity activity = startLogin();

        activity.editNickname.getEditText().setText("bobby");
        tap(activity.btnNicknameSend);
        TestBackend.await(() -> activity.txtNicknameError.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.nickname_conflict), activity.txtNicknameError.getText().toString());
        // Still 3: the conflict does not advance the sign-in.
        assertEquals(3, loginState());
    }
}
