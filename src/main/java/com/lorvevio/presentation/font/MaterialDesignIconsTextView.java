/*
 * A TextView that draws its text with an icon font loaded from the app's assets. Every constructor
 * passes through to the three-argument one, which applies the font. The font file is read once and
 * cached in a static field, so all instances share one Typeface.
 */
package com.lorvevio.presentation.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MaterialDesignIconsTextView extends TextView {

    private static Typeface iconTypeface = null;

    public MaterialDesignIconsTextView(Context context) {
        this(context, null);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Layout previews skip the asset load, so the view still renders in the editor.
        if (!isInEditMode())
        {
            applyTypeface();
        }
    }

    private void applyTypeface()
    {
        // Only the first instance reads the file; later instances reuse the cached Typeface
        // instead of opening the asset for each view.
        if (iconTypeface == null)
        {
            iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MaterialDesignIcons.ttf");
        }
        setTypeface(iconTypeface);
    }

}
