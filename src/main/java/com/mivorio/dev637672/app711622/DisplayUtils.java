/*
 * Reads two grid settings from resources, so each can differ by device configuration: whether the
 * columns adapt to the width, and the reference width.
 */
package com.mivorio.dev637672.app711622;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.use_adaptive_columns);
    }

    /**
     * The width, in px, that the grid's columns together aim at.
     */
    public static int getReferenceWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
