/*
 * Checks how MainActivity handles WRITE_EXTERNAL_STORAGE on start. When the permission is granted,
 * the raw blop resource is copied to NotificationConstants.notificationPath and that file's URI is
 * saved as the notification sound preference. The tests either answer the recorded permission
 * request by calling onRequestPermissionsResult directly, or grant the permission before start.
 * They then compare the file's bytes and the preference. The denied case starts a second activity
 * with the rationale flag set and expects rationale text instead of a new request.
 */
package com.lorvevio.presentation.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lorvevio.NotificationConstants;
import com.lorvevio.R;
import com.lorvevio.TestBackend;
import com.lorvevio.presentation.MainActivity;
import com.lorvevio.stub.BlurServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The main screen installs the notification sound, which needs the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionFragmentTest {
    /**
     * Used both as the expected request and as the permissions passed back, with one entry to
     * match the single grant result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private BlurServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String soundUri() {
        // Returns "" when nothing is saved, which the denied test treats as no sound installed.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("current_notification_uri", "");
    }

    private static void assertSoundInstalled() throws Exception {
        File file = new File(NotificationConstants.notificationPath);
        // The preference must hold the file URI of exactly the path the sound was written to.
        assertEquals(Uri.fromFile(file).toString(), soundUri());
        try (InputStream blop = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.blop)) {
            // The copy is compared byte for byte with the packaged resource, so a partial or
            // different file fails.
            assertArrayEquals(blop.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    /** Answers the main screen's permission request. */
    private MainActivity answer(int result) throws Exception {
        MainActivity activity = MainScreen.start(server);
        // The activity makes its request while MainScreen.start sets it up; the shadow keeps the
        // last request, with its code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Passes back the activity's own request code, so the result reaches the same branch a
        // real answer would.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{result});
        return activity;
    }

    @Test
    public void grantedInstallsTheSound() throws Exception {
        answer(PackageManager.PERMISSION_GRANTED);
        assertSoundInstalled();
    }

    @Test
    public void alreadyGrantedInstallsTheSoundWithoutAsking() throws Exception {
        // Granting before the start means the activity must install the sound without asking at
        // all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity activity = MainScreen.start(server);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertSoundInstalled();
    }

    @Test
    public void deniedInstallsNothingAndTheNextStartShowsTheRationale() throws Exception {
        MainActivity activity = answer(PackageManager.PERMISSION_DENIED);
        assertEquals("", soundUri());

        // The rationale flag is set only after the first denial; the next start must show the
        // rationale text rather than ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        // Built without MainScreen.start, because the account from the first start is still signed
        // in.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(next).getLastRequestedPermission());
        assertNotNull(TestBackend.findText(next.getWindow().getDecorView(),
                next.getString(R.string.permission_write_to_external_permission_rationale_text)));
    }
}
