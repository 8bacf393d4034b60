/*
 * Drives InterstitialHelperBase through a subclass whose ad availability and timing are fixed per
 * instance, counting how often the pending action runs. A second test sets the static audio fields
 * directly and feeds the audio receiver a Paused broadcast.
 */
package com.mivorio.dev866057.app1008438;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** An interstitial whose ad and timing the test sets. */
    static class Interstitial extends InterstitialHelperBase {
        /**
         * One of the ActionTiming codes, returned by getState.
         */
        final int state;
        final boolean loaded;
        /**
         * Counts runs of the action that show() hands over.
         */
        int runs;

        Interstitial(int state, boolean loaded) {
            this.state = state;
            this.loaded = loaded;
        }

        boolean show() {
            return show(() -> runs++);
        }

        /**
         * Every availability check answers with loaded, so an instance either has a ready ad
         * throughout or has none at all.
         */
        @Override protected boolean isLoaded() { return loaded; }
        @Override protected void load() { }
        @Override protected boolean canShow() { return loaded; }
        @Override protected boolean canShowFrom(Activity activity) { return loaded; }
        @Override protected boolean hasLoaded() { return loaded; }
        @Override protected int getState() { return state; }
    }

    @Test
    public void theActionRunsOnceAtTheTimeItsStateNames() {
        Interstitial before = new Interstitial(ActionTiming.BEFORE_SHOW, true);
        // With BEFORE_SHOW the count after show and handleShown is 1, so the action ran once in
        // total.
        assertTrue(before.show());
        before.handleShown();
        assertEquals(1, before.runs);

        Interstitial with = new Interstitial(ActionTiming.WITH_SHOW, true);
        with.show();
        assertEquals(1, with.runs);

        Interstitial afterShown = new Interstitial(ActionTiming.AFTER_SHOWN, true);
        afterShown.show();
        afterShown.handleFailed();
        assertEquals(0, afterShown.runs);
        // handleFailed did not run an AFTER_SHOWN action, and two handleShown calls still run it
        // only once.
        afterShown.handleShown();
        afterShown.handleShown();
        assertEquals(1, afterShown.runs);

        Interstitial afterFinish = new Interstitial(ActionTiming.AFTER_FINISH, true);
        afterFinish.show();
        assertEquals(0, afterFinish.runs);
        afterFinish.handleFailed();
        // AFTER_FINISH waits past show and runs once the ad ends, here by failing.
        assertEquals(1, afterFinish.runs);

        Interstitial noAd = new Interstitial(ActionTiming.AFTER_FINISH, false);
        // With no ad, show reports false and the action still runs at once.
        assertFalse(noAd.show());
        assertEquals(1, noAd.runs);
    }

    @Test
    public void aPausedBroadcastWhileWaitingStoresTheItemOnce() {
        // The action and extra names are hidden in this build: they are empty, and the state and
        // the item share one key, so the item read back is none.
        Intent paused = new Intent("").putExtra("", AudioPlayer.State.Paused.name());
        // These fields are static, so the test sets them itself before broadcasting rather than
        // relying on earlier tests.
        InterstitialHelperBase.audioItem = new AudioItem();
        InterstitialHelperBase.waitingForAudio = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNull(InterstitialHelperBase.audioItem);
        // A broadcast while waiting clears both the stored item and the waiting flag.
        assertFalse(InterstitialHelperBase.waitingForAudio);

        AudioItem kept = new AudioItem();
        InterstitialHelperBase.audioItem = kept;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        // With waiting now false, a second broadcast leaves the item as it was.
        assertSame(kept, InterstitialHelperBase.audioItem);
    }
}
