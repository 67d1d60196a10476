/*
 * Calls AccountManager's asynchronous jobs against a BlurServer started for each test and waits
 * for their callbacks with TestBackend.await. Most tests first sign in through TestBackend with a
 * login state number, so the job under test finds saved credentials. They then compare the
 * callback's value with what AccountManager or the server holds afterwards. A new AccountManager
 * is built for each call, so checks across calls rest on what was saved, not on one instance's
 * fields.
 */
package com.lorvevio.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.lorvevio.NotificationConstants;
import com.lorvevio.TestBackend;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.stub.BlurServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * AccountManager's jobs against the stand-in backend, as the sign-in and main screens call them:
 * their result codes and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private static final String EMAIL = "ann@acme.example";

    private final Context context = RuntimeEnvironment.getApplication();
    private BlurServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The callback's registration argument is ignored; the reference stays null until the callback
     * runs, which is what the await polls for.
     */
    private int signIn(String email) {
        AtomicReference<Integer> code = new AtomicReference<>();
        new AccountManager(context).signIn(email, (result, registration) -> code.set(result));
        TestBackend.await(() -> code.get() != null);
        return code.get();
    }

    /** Leaves the saved subgroup; the callback's subgroup, null on failure. */
    private Subgroup leave() {
        // A separate done flag is needed because a failed leave calls back with null, which the
        // reference alone could not tell from no call yet.
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Subgroup> left = new AtomicReference<>();
        new AccountManager(context).leaveSubgroup(subgroup -> {
            left.set(subgroup);
            done.set(true);
        });
        TestBackend.await(done::get);
        return left.get();
    }

    // ---- sign-in: result codes ----

    @Test
    public void signInRegistersAndSavesTheAccount() {
        // 0 is success: the server holds a PIN for the email, a positive registration id is saved,
        // and the domain is the part after '@'.
        assertEquals(0, signIn(EMAIL));
        assertNotNull(server.pinFor(EMAIL));
        assertTrue(new AccountManager(context).getRegistrationId() > 0);
        assertEquals("acme.example", new AccountManager(context).getDomain().getName());
    }

    @Test
    public void signInWithRefusedEmailGivesMinusOne() {
        // An email without '@' gives -1 and saves nothing, leaving the registration id at 0.
        assertEquals(-1, signIn("ann.acme.example"));
        assertEquals(0L, (long) new AccountManager(context).getRegistrationId());
    }

    @Test
    public void signInWithoutServerGivesMinusTwo() {
        // With the server stopped the request cannot connect, which gives -2.
        server.stop();
        assertEquals(-2, signIn(EMAIL));
    }

    // ---- PIN and nickname ----

    @Test
    public void wrongPinGivesRejectedResult() throws Exception {
        TestBackend.signIn(server, context, EMAIL, "ann", 1);
        AtomicReference<Integer> state = new AtomicReference<>();
        // Appending "1" to the real PIN makes a code the server must reject.
        new AccountManager(context).verifyCode(server.pinFor(EMAIL) + "1", state::set);
        TestBackend.await(() -> state.get() != null);
        assertEquals(NotificationConstants.resultRejected, (int) state.get());
    }

    @Test
    public void takenNicknameGivesConflict() throws Exception {
        // Registered before sign-in, so "bobby" is already taken when the signed-in user asks for
        // it.
        server.registerUser("bob@acme.example", "bob-device", "bob-gcm", "bobby");
        TestBackend.signIn(server, context, EMAIL, "ann", 3);
        AtomicReference<Integer> result = new AtomicReference<>();
        new AccountManager(context).saveNickname("bobby", result::set);
        TestBackend.await(() -> result.get() != null);
        assertEquals(NotificationConstants.statusConflict, (int) result.get());
    }

    // ---- subgroups ----

    @Test
    public void leavingASubgroupTheUserIsNotInCountsAsLeft() throws Exception {
        long regId = TestBackend.signIn(server, context, EMAIL, "ann", 4);
        long lab = TestBackend.joinSubgroup(server, context, "Lab", "US");
        // The user is added to a second subgroup on the server only; leave still reports the
        // locally saved Lab with a user count of 1.
        server.joinSubgroup(regId, server.createSubgroup("acme.example", "Ops", "US"));

        Subgroup left = leave();
        assertEquals(lab, (long) left.getId());
        assertEquals(1, (int) left.getUserCount());
    }

    @Test
    public void leavingWithoutNetworkGivesNullWithoutRequest() throws Exception {
        TestBackend.signIn(server, context, EMAIL, "ann", 4);
        long lab = TestBackend.joinSubgroup(server, context, "Lab", "US");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network disconnected, so leaveSubgroup calls back with null and sends
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        assertNull(leave());
        // still a member on the server: a second member makes two
        long bob = server.registerUser("bob@acme.example", "bob-device", "bob-gcm", "bobby");
        // joinSubgroup returns the member count; 2 shows the signed-in user never left Lab.
        assertEquals(2, server.joinSubgroup(bob, lab));
    }

    @Test
    public void refreshSubgroupSavesTheCurrentUserCount() throws Exception {
        TestBackend.signIn(server, context, EMAIL, "ann", 4);
        long lab = TestBackend.joinSubgroup(server, context, "Lab", "US");
        server.joinSubgroup(server.registerUser("bob@acme.example", "bob-device", "bob-gcm", "bobby"), lab);

        // refreshSubgroup has no callback, so the test polls the saved subgroup until its count
        // reaches 2.
        new AccountManager(context).refreshSubgroup();
        TestBackend.await(() -> new AccountManager(context).getSubgroup().getUserCount() == 2);
        assertEquals("Lab", new AccountManager(context).getSubgroup().getName());
    }

    // ---- device check ----

    @Test
    public void validateDeviceTellsKnownFromUnknownDevice() throws Exception {
        TestBackend.signIn(server, context, EMAIL, "ann", 4);
        AtomicReference<Boolean> known = new AtomicReference<>();
        new AccountManager(context).validateDevice(known::set);
        TestBackend.await(() -> known.get() != null);
        assertTrue(known.get());

        // Overwriting device_id with an id the server never registered makes the same check report
        // false.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("device_id", "other-device").commit();
        AtomicReference<Boolean> unknown = new AtomicReference<>();
        new AccountManager(context).validateDevice(unknown::set);
        TestBackend.await(() -> unknown.get() != null);
        assertFalse(unknown.get());
    }
}
