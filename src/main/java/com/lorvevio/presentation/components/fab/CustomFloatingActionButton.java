package com.lorvevio.presentation.components.fab;

import android.content.Context;
import android.util.AttributeSet;

import com.melnykov.fab.FloatingActionButton;

/**
 * The new-message button that hides while its list scrolls down.
 */
public class CustomFloatingActionButton extends FloatingActionButton {

    /**
     * Inflated from layouts. Adds nothing to FloatingActionButton.
     */
    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
