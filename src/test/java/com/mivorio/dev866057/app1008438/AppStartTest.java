/*
 * Both tests start the launcher screen through startLauncher, with background image work forced
 * inline. They check what the photo index shows: its title and three thumbnails with their size
 * and colour. They also check that tapping a thumbnail starts the pager at that position.
 */
package com.mivorio.dev866057.app1008438;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android does: the manifest's launcher activity under its Application class.
 * Run alone (see the README), it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Starts the launcher activity and runs its thumbnail loads. */
    static Activity startLauncher() throws Exception {
        // The AsyncTask background step now runs inline on the calling thread, so thumbnails
        // decode during setup. Their onPostExecute is still posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
        // Running the posted messages delivers the decoded thumbnails to their views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsOnThePhotoIndex() throws Exception {
        Activity activity = startLauncher();
        assertSame(RuntimeEnvironment.getApplication(), MivorioApplication.getInstance());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        // The expected colours of the three thumbnails, in list order.
        int[] colours = {0xffc81e1e, 0xff1ea03c, 0xff1e46c8};
        assertEquals("Wallpapers", activity.getTitle().toString());
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) list.getChildAt(i).findViewById(R.id.thumbnail);
            BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
            // Point (48, 48) is the middle of a 96-pixel-wide thumbnail.
            int pixel = drawable.getBitmap().getPixel(48, 48);
            System.out.printf("Thumbnail %d: %s, %dx%d, colour #%06x%n", i + 1,
                    activity.getResources().getStringArray(R.array.Gallery210083_photo_index_files)[i],
                    drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight(), pixel & 0xffffff);
            assertEquals(96, drawable.getBitmap().getWidth());
            // The mask keeps the high four bits of each channel and drops alpha, which allows for
            // decoding noise: #c81e1e and #cb1a1d both become #c01010.
            assertEquals(colours[i] & 0xf0f0f0, pixel & 0xf0f0f0);
        }
    }

    @Test
    public void tappingAThumbnailOpensThePagerAtThatPhoto() throws Exception {
        Activity activity = startLauncher();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Clicks the second thumbnail's item view. The started intent must name the pager screen
        // and carry index_position 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery210083_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
    }
}
