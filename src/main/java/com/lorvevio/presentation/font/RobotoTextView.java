package com.lorvevio.presentation.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView in a Roboto typeface (typeface attribute, fonts from the assets). The library's
 * com.devspark.robototextview.widget.RobotoTextView.
 */
public class RobotoTextView extends com.devspark.robototextview.widget.RobotoTextView {

    /**
     * Inflated from layouts. The library class reads the typeface attribute.
     */
    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
