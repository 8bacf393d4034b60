/*
 * Fixed switches and the app's share intent; isWallpaperDisabled always answers false.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Activity;
import android.content.Intent;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * Shares the app itself: a text naming the app and its package.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // An app named Photos in package com.example.photos shares the text "Photos
        // (com.example.photos)".
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " (" + activity.getPackageName() + ")");
        return intent;
    }
}
