/*
 * Base for interstitial-ad helpers. show stores an action and runs it at the moment getState
 * selects relative to the ad being shown, reporting to AdHelper.onInterstitialDone. Subclasses
 * supply loading and availability checks and call handleShown or handleFailed from their ad
 * callbacks. runPendingAction runs the stored action at most once and then clears it. Static
 * fields hold a local broadcast manager and an audio receiver shared by every helper.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {

    static LocalBroadcastManager localBroadcastManager;
    static Context appContext;

    static AudioServiceReceiver audioReceiver;
    static boolean waitingForAudio;
    static AudioItem audioItem;
    boolean enabled;

    private Runnable pendingAction;

    public InterstitialHelperBase() {
        enabled = true;
    }

    /**
     * BEFORE_SHOW runs the action at once; an unloaded ad or WITH_SHOW also runs it at once. For
     * AFTER_SHOWN or AFTER_FINISH with a loaded ad, it waits for handleShown or handleFailed. The
     * return value tells whether an ad was loaded.
     */
    public final boolean show(Runnable runnable) {
        pendingAction = runnable;
        if (this.getState() == ActionTiming.BEFORE_SHOW) {
            this.runPendingAction();
            AdHelper.onInterstitialDone();
        }

        boolean isLoaded = this.isLoaded();
        if (!isLoaded || this.getState() == ActionTiming.WITH_SHOW) {
            this.runPendingAction();
            AdHelper.onInterstitialDone();
        }

        return isLoaded;
    }

    protected abstract boolean isLoaded();

    protected void onDismissed() {
    }

    protected final void handleShown() {
        // Both after-show timings run the action here, after the ad has been shown.
        if (this.getState() == ActionTiming.AFTER_SHOWN || this.getState() == ActionTiming.AFTER_FINISH) {
            this.runPendingAction();
        }

        AdHelper.onInterstitialDone();
    }

    protected final void handleFailed() {
        // Only AFTER_FINISH runs the action on failure; an AFTER_SHOWN action is left pending.
        if (this.getState() == ActionTiming.AFTER_FINISH) {
            this.runPendingAction();
        }

        AdHelper.onInterstitialDone();
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Clearing it makes a second trigger, for example handleShown after show has already
            // run the action, do nothing.
            pendingAction = null;
        }
    }

    protected abstract void load();

    protected abstract boolean canShow();

    protected abstract boolean canShowFrom(Activity activity);

    protected abstract boolean hasLoaded();

    protected abstract int getState();

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateStr = intent.getStringExtra("");
                AudioPlayer.State state = AudioPlayer.State.valueOf(stateStr);
                switch (state) {
                    case Playing:
                    case Preparing:
                    case Stopped:
                        break;
                    case Paused:
                        // Only a Paused state while waitingForAudio is set stores the parcelable
                        // audio item and clears the flag; the other states are ignored.
                        if (waitingForAudio) {
                            InterstitialHelperBase.audioItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.waitingForAudio = false;
                        }
                        break;
                    default:
                }
            }
        }
    }

    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException ex) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + ex.getMessage());
                ex.printStackTrace();
            }
            // The reference is dropped even when unregistering failed, so later calls do nothing.
            audioReceiver = null;
        }
    }

}
