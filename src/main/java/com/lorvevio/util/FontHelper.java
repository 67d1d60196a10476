package com.lorvevio.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Sets a Roboto typeface from the assets on text views: 1 reading text (Regular), 2 form fields,
 * labels and buttons (Light), 3 emphasised action buttons (Medium).
 */
public final class FontHelper {

    private static final String[] FONTS = {"fonts/Roboto-Regular.ttf", "fonts/Roboto-Light.ttf", "fonts/Roboto-Medium.ttf"};
    private static final Typeface[] typefaces = new Typeface[FONTS.length];

    public static void applyFont(Context context, int fontCode, View... views) {
        // fontCode is 1-based, from 1 to 3. Any other value throws ArrayIndexOutOfBoundsException.
        // Each typeface is loaded on first use and then reused.
        if (typefaces[fontCode - 1] == null)
            typefaces[fontCode - 1] = Typeface.createFromAsset(context.getAssets(), FONTS[fontCode - 1]);
        for (View view : views) {
            ((TextView) view).setTypeface(typefaces[fontCode - 1]);
        }
    }
}
