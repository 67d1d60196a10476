package com.lorvevio.presentation.components.flet;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Frame around one EditText whose hint floats above it as a label. The library's
 * com.wrapp.floatlabelededittext.FloatLabeledEditText.
 */
public class FloatLabeledEditText extends com.wrapp.floatlabelededittext.FloatLabeledEditText {

    /**
     * Inflated from layouts. The attributes go unchanged to the library class.
     */
    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
