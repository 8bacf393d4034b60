/*
 * Reads two facts for the current configuration: the adaptive_columns resource flag and the
 * display width in pixels.
 */
package com.mivorio.dev866057.app1008438;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
