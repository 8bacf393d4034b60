/*
 * Starts a screen by wrapping startActivity in a Runnable and handing it to one interstitial that
 * every call shares. When the start happens is therefore up to that interstitial.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens through its interstitial, which runs the start before, with or after
 * its ad.
 */
public final class ActivityLauncher {
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private ActivityLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
