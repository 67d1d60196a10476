package com.lorvevio.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each key (e.g. a nickname) a stable colour from a small palette; one assigner per name.
 */
public final class TileColorAssigner {

    private static final int[] PALETTE = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB,
            0xFF4FC3F7, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D
    };

    private static final Map<String, TileColorAssigner> ASSIGNERS = new HashMap<>();

    private TileColorAssigner() {
    }

    public static synchronized TileColorAssigner getOrCreate(Context context, String name) {
        TileColorAssigner assigner = ASSIGNERS.get(name);
        if (assigner == null) {
            assigner = new TileColorAssigner();
            ASSIGNERS.put(name, assigner);
        }
        return assigner;
    }

    public int colorFor(String key) {
        return PALETTE[Math.abs(String.valueOf(key).hashCode() % PALETTE.length)];
    }
}
