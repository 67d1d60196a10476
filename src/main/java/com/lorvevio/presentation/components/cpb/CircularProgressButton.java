package com.lorvevio.presentation.components.cpb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button with a circular progress state: setProgress 0 idle, 50 spinner (indeterminate mode), 100
 * complete, -1 error. The library's com.dd.CircularProgressButton.
 */
public class CircularProgressButton extends com.dd.CircularProgressButton {

    /**
     * Inflated from layouts. All behaviour comes from the library class.
     */
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
