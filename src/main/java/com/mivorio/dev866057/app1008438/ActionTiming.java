/*
 * Four int codes, 0 to 3, for when the pending action runs. The private constructor leaves the
 * class holding only these constants.
 */
package com.mivorio.dev866057.app1008438;

/**
 * When an interstitial runs its pending action, as InterstitialHelperBase.getState() gives it.
 */
public final class ActionTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int WITH_SHOW = 1;
    public static final int AFTER_SHOWN = 2;
    public static final int AFTER_FINISH = 3;

    private ActionTiming() {
    }
}
