/*
 * Checks pieces that sit beside the main screens. These are Glide's manifest module, a dashboard's
 * share and Up items with its home-up switch, and ColumnGridLayoutManager's column count before
 * and after layout. It also checks that the photo index lets go of its adapter when destroyed.
 */
package com.mivorio.dev866057.app1008438;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /** A dashboard screen, as the app's dashboards would be written. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static and shared by every Dashboard, so it must be set before each build.
         */
        static boolean disableHomeUp;

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_index_main);
            // Home-as-up is turned on here, so the test can see whether shouldDisableHomeUp turns
            // it back off.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        @Override protected String getTitleText() { return "Dashboard"; }
        @Override protected boolean shouldDisableHomeUp() { return disableHomeUp; }
        @Override protected boolean isContentAdEnabled() { return true; }
    }

    @Test
    public void glideFindsTheAppsModuleInTheManifest() {
        // ManifestParser reads module names from the manifest's meta-data; exactly one is
        // expected, the app's GlideConfiguration.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }

    @Test
    public void dashboardSharesTheAppGoesUpAndTurnsHomeUpOff() {
        Dashboard.disableHomeUp = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue((dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The share item must start ACTION_SEND with text that contains the package name.
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
        // Up is expected to finish the screen.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertTrue(dashboard.isFinishing());

        Dashboard.disableHomeUp = true;
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // With shouldDisableHomeUp true, the flag must be clear even though setContentLayout set
        // it.
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void columnGridPicksTheColumnsForTheListWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

        RecyclerView laidOut = new RecyclerView(activity);
        // The list is laid out at 1600 by 800 before the manager is set, so its width is already
        // known when the manager attaches.
        laidOut.layout(0, 0, 1600, 800);
        laidOut.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
        content.addView(laidOut);
        // From a base of 2, the 1600-pixel list is expected to get 3 columns and to keep them
        // after being removed and added again.
        assertEquals(3, ((ColumnGridLayoutManager) laidOut.getLayoutManager()).getSpanCount());
        content.removeView(laidOut);
        content.addView(laidOut);
        assertEquals(3, ((ColumnGridLayoutManager) laidOut.getLayoutManager()).getSpanCount());

        RecyclerView notLaidOut = new RecyclerView(activity);
        notLaidOut.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
        content.addView(notLaidOut, new FrameLayout.LayoutParams(1600, 800));
        // Not yet laid out, the list keeps the base count of 2 until the looper runs the layout,
        // after which it has 3.
        assertEquals(2, ((ColumnGridLayoutManager) notLaidOut.getLayoutManager()).getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ColumnGridLayoutManager) notLaidOut.getLayoutManager()).getSpanCount());
    }

    @Test
    public void thePhotoIndexDropsItsAdapterWhenDestroyed() throws Exception {
        ActivityController<Gallery210083> controller = Robolectric.buildActivity(Gallery210083.class).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler);
        // The index lists three photos.
        assertEquals(3, list.getAdapter().getItemCount());
        // Destroying the screen must leave the list with no adapter.
        controller.pause().stop().destroy();
        assertNull(list.getAdapter());
    }
}
