/*
 * Exercises share and set-as-wallpaper from the photo index's long-press menu and from the pager's
 * options menu. Sharing must stream the asset through the app's file provider. Setting a wallpaper
 * must export the photo to public pictures, add it to LegacyMediaStore and offer the
 * ACTION_ATTACH_DATA chooser. When the storage permission is missing it must ask for it first.
 * When no app takes the chooser, the photo must go to WallpaperManager instead.
 */
package com.mivorio.dev866057.app1008438;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    /**
     * The asset behind the second thumbnail and the pager's page 1.
     */
    static final String PHOTO_2 = "Gallery210083/gallery_1008438_866057_210083/photo_2.jpg";
    /**
     * A shared content URI is this prefix followed by the asset path.
     */
    static final String PROVIDER = "content://com.mivorio.dev866057.app1008438.provider.FileAssetProvider/";
    /**
     * Exported wallpapers land in this folder of the public pictures directory.
     */
    static final File EXPORTS = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Danboard Wallpaper HD");

    @Before
    public void useTheLegacyMediaStore() {
        // Replaces Robolectric's media store for each test, so inserts by file path succeed.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Picks a long-press menu item of a view, as the window does when it is tapped. */
    static void longPress(Activity activity, View view, String title) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu asks the view and its listener to fill the menu, as a long press
        // would.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                activity.onContextItemSelected(menu.getItem(i));
                return;
            }
        // Reached only when no item has that title.
        fail("no item " + title);
    }

    static View secondThumbnail(Activity index) {
        return ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView;
    }

    static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT; its action is checked and the intent
        // is returned.
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // readAllBytes reads to the end, and the try closes the stream either way.
            return stream.readAllBytes();
        }
    }

    @Test
    public void shareFromBothScreensStreamsThePhotoThroughTheProvider() throws Exception {
        Activity index = AppStartTest.startLauncher();
        longPress(index, secondThumbnail(index), "Share");
        Uri uri = chosen(index, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing the second thumbnail streams the provider URI for photo_2.jpg.
        assertEquals(Uri.parse(PROVIDER + PHOTO_2), uri);

        Gallery210083_Content pager = PhotoPagerTest.openPager(1).get();
        shadowOf(pager).clickMenuItem(R.id.share);
        // The pager at page 1 shares the same URI.
        assertEquals(uri, chosen(pager, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));

        Application app = RuntimeEnvironment.getApplication();
        byte[] photo = read(app.getAssets().open(PHOTO_2));
        // Opening the URI yields exactly the asset's bytes.
        assertArrayEquals(photo, read(app.getContentResolver().openInputStream(uri)));
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // A query on the URI gives a row with the file's size and its name.
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
        try {
            app.getContentResolver().openInputStream(Uri.parse(PROVIDER + "missing.jpg"));
            fail();
        } catch (FileNotFoundException e) {
            // An unknown asset fails to open with FileNotFoundException and this exact message.
            assertEquals("Unable to open " + PROVIDER + "missing.jpg", e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndStartsTheChooser() throws Exception {
        // Granted up front, so the export runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity index = AppStartTest.startLauncher();
        longPress(index, secondThumbnail(index), "Set as wallpaper");

        File exported = new File(EXPORTS, "wallpaper.jpg");
        // The exported file must match the asset byte for byte.
        assertArrayEquals(read(index.getAssets().open(PHOTO_2)), read(new java.io.FileInputStream(exported)));
        Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
        // The id 1 comes from LegacyMediaStore, whose first insert is number 1.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());

        longPress(index, secondThumbnail(index), "Set as wallpaper");
        // A second export keeps the first file and writes wallpaper1.jpg beside it.
        assertTrue(new File(EXPORTS, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutThePermissionItIsAskedForFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppStartTest.startLauncher();
        longPress(index, secondThumbnail(index), "Set as wallpaper");
        // Without the permission, the long press only requests it, with request code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant arrives through the result callback, after which the chooser is started.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        chosen(index, Intent.ACTION_ATTACH_DATA);

        // On the pager, with a rationale to show: the dialog's negative button closes it, the
        // positive one asks.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Forces the rationale path, so the pager shows a dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery210083_Content pager = PhotoPagerTest.openPager(0).get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The idle lets the dialog's click handling run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with the negative button makes no request.
        assertNull(shadowOf(pager).getLastRequestedPermission());
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserAppThePhotoGoesToWallpaperManagerAndOneToastFollows() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no installed app handles fails, as on a
        // device with no chooser target.
        shadowOf(app).checkActivities(true);
        Gallery210083_Content pager = PhotoPagerTest.openPager(2).get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // The system wallpaper becomes the third photo, 360 pixels wide.
        assertEquals(360, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts are sent, yet exactly one "Wallpaper set" toast is expected.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
