package com.lorvevio.util;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lorvevio.NotificationConstants;
import com.lorvevio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The sound of the message notifications, kept under current_notification_uri.
 */
public final class NotificationSound {

    public static void saveSoundUri(String uri, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("current_notification_uri", uri)
                .commit();
    }

    /**
     * Copies the bundled sound to the public notifications folder (needs the storage permission),
     * where the ringtone picker lists it, and makes it the notification sound.
     */
    public static void installSound(Context context) {
        File file = new File(NotificationConstants.notificationPath);
        // The result is not checked. If the folder is missing, opening the output throws
        // IOException, and that is caught below.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(R.raw.blop);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Not copied: the sound stays as it was.
            return;
        }
        // Reached only after a complete copy, so a failed copy never changes the saved uri.
        saveSoundUri(Uri.fromFile(file).toString(), context);
    }
}
