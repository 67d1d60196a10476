/*
 * These tests cover the invite fragment, reached through MainScreen.start and MainScreen.open at
 * index 2. The send button's progress value serves as the fragment's state. It reaches 100 on a
 * sent invite and returns to 0 a second later. It stays at 50 after a failed send until the email
 * field is tapped, and remains 0 for invalid input. Sent invitations are read back from
 * server.invitations().
 */
package com.lorvevio.presentation.fragments;

import static com.lorvevio.TestBackend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.presentation.MainActivity;
import com.lorvevio.stub.BlurServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {
    private BlurServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InviteFragment openInvite() throws Exception {
        MainActivity activity = MainScreen.start(server);
        return MainScreen.open(activity, 2, InviteFragment.class);
    }

    @Test
    public void sendsAnInviteForAValidEmail() throws Exception {
        InviteFragment fragment = openInvite();
        fragment.editEmail.setText("bob@acme.example");
        fragment.btnSendInvite.performClick();
        // Sending completes asynchronously, so the test waits for the button to reach 100.
        TestBackend.await(() -> fragment.btnSendInvite.getProgress() == 100);

        assertEquals(1, server.invitations().size());
        Map<String, String> invitation = server.invitations().get(0);
        assertEquals("bob@acme.example", invitation.get("email"));
        // The invitation records the email's domain alongside the full address.
        assertEquals("acme.example", invitation.get("domainName"));
        // After success the email field is cleared and the success text is shown.
        assertEquals("", fragment.editEmail.getText().toString());
        assertNotNull(findText(fragment.getActivity().getWindow().getDecorView(), fragment.getString(R.string.invite_result_ok)));

        // One second later the button resets to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, fragment.btnSendInvite.getProgress());
    }

    @Test
    public void refusesAnInvalidEmail() throws Exception {
        InviteFragment fragment = openInvite();
        fragment.editEmail.setText("bob@");
        fragment.btnSendInvite.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // An email with nothing after the @ gets the invalid-input error, leaves the button at 0,
        // and sends no invitation.
        assertEquals(fragment.getString(R.string.invite_invalid_input), fragment.editEmail.getError().toString());
        assertEquals(0, fragment.btnSendInvite.getProgress());
        assertTrue(server.invitations().isEmpty());
    }

    @Test
    public void failedInviteKeepsTheButtonBusyUntilTheFieldIsTapped() throws Exception {
        InviteFragment fragment = openInvite();
        // With the server stopped, the invite request fails.
        server.stop();
        fragment.editEmail.setText("bob@acme.example");
        // The invite task runs at once, so its failure is delivered before the checks below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        fragment.btnSendInvite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure the button stays at 50.
        assertEquals(50, fragment.btnSendInvite.getProgress());

        // Tapping the field resets the button to 0 and keeps the typed address, so it can be sent
        // again.
        fragment.editEmail.performClick();
        assertEquals(0, fragment.btnSendInvite.getProgress());
        assertEquals("bob@acme.example", fragment.editEmail.getText().toString());
    }
}
