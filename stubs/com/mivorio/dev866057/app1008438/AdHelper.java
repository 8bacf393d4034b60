// Stand-in for the app's glue to its ad network, which can't be had here: it serves no ad, and
// the ad layout it is handed stays empty and hidden.
package com.mivorio.dev866057.app1008438;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
    private AdHelper() {
    }

    public static void loadAds(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    public static void showBanner(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        hide(adLayout);
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    public static void onActivityCreated() {
    }

    public static void onInterstitialDone() {
    }

    private static void hide(LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
