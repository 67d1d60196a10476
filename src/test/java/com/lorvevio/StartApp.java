/*
 * Launches SplashScreensActivity under Robolectric against a local BlurServer, prints the visible
 * non-empty texts and saves a PNG of the window. The server lives only for the span of start(): it
 * starts before the activity is built and stops in a finally block, so the port is released even
 * when launch or drawing throws.
 */
package com.lorvevio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevio.presentation.SplashScreensActivity;
import com.lorvevio.stub.BlurServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test; left out of the normal run): the stand-in server on the API root's
 * port, then the launcher activity under Robolectric; prints the texts on screen and writes
 * target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BlurServer server = TestBackend.start();
        try {
            SplashScreensActivity activity = Robolectric.buildActivity(SplashScreensActivity.class).setup().get();
            // Runs the main-looper tasks that are already due, so posted layout work settles
            // before anything is read; delayed posts stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // 360dp at the configured xhdpi (2x) density is 720 pixels wide; createBitmap throws
            // if either side is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Without the folder the FileOutputStream below would throw; mkdirs just returns false
            // when it already exists.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk in child order that skips a whole subtree when its root is not shown or has
     * no on-screen rectangle; buttons and edit fields print too, as TextView subclasses.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
