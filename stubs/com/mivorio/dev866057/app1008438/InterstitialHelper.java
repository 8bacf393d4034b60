// Stand-in for the interstitial ad of the ad network, which can't be had here: it never loads an
// ad, so InterstitialHelperBase.show runs the action at once.
package com.mivorio.dev866057.app1008438;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean canShowFrom(Activity activity) {
        return false;
    }

    @Override
    protected boolean hasLoaded() {
        return false;
    }

    @Override
    protected int getState() {
        return ActionTiming.WITH_SHOW;
    }
}
