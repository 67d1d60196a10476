package com.lorvevio.util;

import android.content.Context;

/**
 * Looks up resources by name.
 */
public final class ResourceUtils {

    /**
     * @return the id of the drawable with the given name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        // name is the bare resource name, without a "drawable/" prefix or a file extension.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
