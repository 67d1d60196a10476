package com.lorvevio.util;

import android.content.Context;

/**
 * Gives each key (e.g. a nickname) a stable colour from a small palette.
 */
public final class TileColorAssigner {

    private static final int[] PALETTE = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB,
            0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D
    };

    /**
     * The colours depend on the key alone, so every name gets the same assignment.
     */
    public static TileColorAssigner getOrCreate(Context context, String name) {
        return new TileColorAssigner();
    }

    public int colorFor(String key) {
        // hashCode can be negative, so the remainder can be too. For example, -13 % 8 = -5, and
        // abs gives index 5. String.hashCode is fixed, so a key keeps its colour across runs.
        return PALETTE[Math.abs(key.hashCode() % PALETTE.length)];
    }
}
