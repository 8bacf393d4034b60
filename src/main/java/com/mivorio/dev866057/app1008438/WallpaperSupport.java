/*
 * Each method is a fixed answer: prefersChooser returns true, hasFallback returns false, and
 * showFallback has an empty body.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Activity;

/**
 * How the photo screens set a wallpaper beside the ACTION_ATTACH_DATA chooser. This app always
 * offers the chooser and has no fallback screen, so with no chooser app the photo goes straight
 * to WallpaperManager.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    public static boolean prefersChooser() {
        return true;
    }

    public static boolean hasFallback() {
        return false;
    }

    public static void showFallback(Activity activity) {
    }
}
