/*
 * Opens the pager screen at a chosen position with image loading run inline, then reads the pages
 * through the adapter's fragments. It checks the photo, title and caption, the captions menu item
 * across a recreation, and the pager's long-press menu.
 */
package com.mivorio.dev866057.app1008438;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    static ActivityController<Gallery210083_Content> openPager(int position) {
        // As in AppStartTest, decoding runs inline, and the idle below delivers the photos.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery210083_Content.class)
                .putExtra("index_position", position);
        ActivityController<Gallery210083_Content> controller = Robolectric.buildActivity(Gallery210083_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static View page(Gallery210083_Content activity, int position) {
        // Each entry of fragments is read with get(), and that fragment must exist. Only pages the
        // pager has built can be read: the current one and its neighbours.
        return activity.adapter.fragments.get(position).get().getView();
    }

    static int captionVisibility(Gallery210083_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void showsThePhotoItIsOpenedAtAndSwipes() {
        Gallery210083_Content activity = openPager(2).get();
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(activity, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue wallpaper", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable();
        // The third photo decodes at 360 pixels wide.
        assertEquals(360, photo.getBitmap().getWidth());

        // Passing false jumps without smooth scrolling; the idle lets the pager build the new
        // page.
        activity.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Green", ((TextView) page(activity, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsItemHidesCaptionsAndARecreatedScreenKeepsThem() {
        ActivityController<Gallery210083_Content> controller = openPager(1);
        Gallery210083_Content activity = controller.get();
        // The captions item is expected to hide the caption on the current page and on both
        // neighbours the pager keeps built.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(activity, 1));
        assertEquals(View.GONE, captionVisibility(activity, 0));
        assertEquals(View.GONE, captionVisibility(activity, 2));

        // recreate rebuilds the screen and its fragments from saved state, and page 1 must still
        // be hidden.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity, 1));
        // Page 0 is checked after moving to it, once the recreated pager has built it.
        activity.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity, 0));
    }

    @Test
    public void longPressOnThePagerOffersWallpaperAndShare() {
        Gallery210083_Content activity = openPager(0).get();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // The pager's own long-press menu must hold exactly Set as wallpaper, then Share.
        activity.pager.createContextMenu(menu);
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
    }
}
