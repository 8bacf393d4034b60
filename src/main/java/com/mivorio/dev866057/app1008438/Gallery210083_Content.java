/*
 * Shows one gallery's photos in a swipeable pager, one PhotoViewerFragment per entry of a
 * string-array resource of asset file names, and offers sharing, setting a photo as wallpaper and
 * toggling captions from the options and context menus. captionsVisible is the shared caption
 * state: getItem, the page-change callbacks and the menu toggle all read it, and it is saved under
 * "CaptionState". The adapter keeps weak references to live pages so that a caption toggle can
 * reach them. The wallpaper action first checks the storage permission, then exports the asset to
 * the public pictures folder and hands a media-store URI to a chooser, with WallpaperManager as
 * the fallback. A receiver registered in onCreate and unregistered in onDestroy turns
 * wallpaperPending into a success toast.
 */
package com.mivorio.dev866057.app1008438;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Pager screen for one gallery's photos.
 */
public class Gallery210083_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this screen shares it; shouldShowBanner queries it with the key
     * "none".
     */
    private static MivorioActivity.BannerHelper helper = new MivorioActivity.BannerHelper();
    PhotoViewPager pager;
    PhotoPagerAdapter adapter;

    /**
     * When true, onCreate jumps to the page named by the "index_position" extra.
     */
    private boolean openAtIndexPosition = true;
    int themeId = -1;
    /**
     * Set to 2 before the rationale dialog, whose positive button passes it to requestPermissions;
     * onRequestPermissionsResult handles only code 2.
     */
    private int permissionRequestCode;
    /**
     * Fixed when the activity is constructed; it removes the wallpaper menu entries and guards
     * applyWallpaper.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException or once the receiver
     * has shown its toast, so wallpaper changes made elsewhere raise no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled but is overwritten in onCreate before any page is built.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate and passed to every fragment that getItem creates.
     */
    private ImageCache imageCache = null;


    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final String getContentType() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return this.getString(R.string.Gallery210083_activity_title);
    }

    @Override
    protected final int getThemeStyle() {
        // Maps each of the two unpinned detail styles to its pinned counterpart; any other style
        // is returned unchanged.
        int themeResId = super.getThemeStyle();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    @Override
    protected final boolean shouldShowBanner() {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public final void reloadAds() {
        // After the superclass reload, the content banner is placed again in contentAdLayout.
        super.reloadAds();

        LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, adLayout, AdSettings.Placement.CONTENT);

    }


    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The caption state is read before the adapter is created because getItem bakes
        // captionsVisible into each new fragment.
        super.onCreate(savedInstanceState);

        this.initActivity();

        // Caption visibility comes from "CaptionState" when restoring (true if the key is absent);
        // on a fresh start it comes from captionsEnabled.
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;


        this.imageCache = ImageCache.getInstance(this);




        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(wallpaperReceiver, filter);

        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // A 16 dp gap between pages, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // A long press on the pager opens the menu built in onCreateContextMenu.
        registerForContextMenu(this.pager);


        if (this.openAtIndexPosition) {
            int position = -1;
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                position = bundle.getInt("index_position", -1);
            }
            // A missing extra or -1 leaves the pager on page 0; for example, index_position 3
            // opens the fourth photo without a scroll animation.
            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, adLayout, AdSettings.Placement.CONTENT);
    }



    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // Items from the inflated resource are removed when their feature is off; share is added
        // in code and always shown as an action with an icon.
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }


        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // createShareIntent yields the chooser for the visible page.
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;

            case R.id.set_as_wallpaper:
                // applyWallpaper runs either right away when the permission is already held or
                // later from onRequestPermissionsResult.
                requestStoragePermission();
                return true;
            case R.id.captions:
                // The toggle applies to every page: the current one animates and other live pages
                // switch instantly. Pages whose weak reference was cleared are skipped; they pick
                // up captionsVisible when getItem recreates them.
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                applyCaptionState(currentItem, captionsVisible, true);
                // Walks every position, not just the cached ones; positions with no map entry or a
                // cleared reference are skipped.
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    Fragment cachedFragment = null;
                    WeakReference<Fragment> reference = this.adapter.fragments.get(i);
                    if (reference != null) {
                        cachedFragment = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a share chooser for the photo at index, exposed as a FileAssetProvider content URI
     * carrying the assets-relative path. Returns null when shareEnabled is false or
     * photoAssetPath finds no name for index.
     */
    private Intent createShareIntent(int index) {
        // Both checks of shareEnabled must pass, and photoAssetPath must return a non-empty path;
        // otherwise the result is null.
        if (shareEnabled) {
            Intent chooserShare = null;
            if (shareEnabled) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                String assetPath = photoAssetPath(index);
                if (assetPath != "") {
                    // The assets-relative path from photoAssetPath is appended to the provider
                    // URI, so the provider receives the same path that getItem loads.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev866057.app1008438.provider.FileAssetProvider/" + assetPath));
                    chooserShare = share;
                }
            }

            if (chooserShare != null) {
                chooserShare = Intent.createChooser(chooserShare, getString(R.string.share_using));
                return chooserShare;
            }
        }
        return null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
            menuInfo) {
        // The context items are told apart by group id (1 wallpaper, 3 share); every item id is 0.
        super.onCreateContextMenu(menu, v, menuInfo);


        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        // Dispatches on the group ids set in onCreateContextMenu; group 2 is consumed with no
        // action, and group 0 or unknown groups go to the superclass.
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 0:
                return super.onContextItemSelected(item);
            case 1:
                if (this.wallpaperEnabled) {
                    requestStoragePermission();
                }
                return true;
            case 2:
                return true;
            case 3:
                if (this.shareEnabled) {
                    Intent chooserShare = createShareIntent(currentItem);
                    if (chooserShare != null) {
                        startActivity(chooserShare);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * There are three outcomes: with the permission granted the wallpaper is applied now; when a
     * rationale is due a dialog asks first; otherwise the system prompt is shown directly. Each
     * request uses code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String prompt = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // Any button other than positive closes the dialog without asking for the
                        // permission.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                return;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery210083_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery210083_Content.this.permissionRequestCode);
                                return;
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(prompt).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            this.applyWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty grantResults array, as when the prompt is cancelled, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    // Old devices set the wallpaper directly; otherwise the exported image is offered through a chooser.
    private void applyWallpaper(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
            if (this.wallpaperEnabled) {
                // Chooser path: the asset is exported to a file, matched to or added as a
                // MediaStore image, and offered through ACTION_ATTACH_DATA.
                String file = this.photoAssetPath(index);
                if (file != "") {
                    Uri uri = this.exportImage(index, this.wallpaperEnabled);
                    File imageFile = new File(uri.getPath());
                    String filePath = imageFile.getAbsolutePath();
                    // Looks up an existing MediaStore row whose DATA column equals the exported
                    // file path, so repeated exports of the same path reuse one row.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    Uri externalContent = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int uriId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        externalContent = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(uriId));
                    } else if (imageFile.exists()) {
                        ContentValues content = new ContentValues();
                        content.put(MediaStore.MediaColumns.DATA, filePath);
                        externalContent = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (externalContent != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(externalContent, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the receiving app open the media URI; the chooser is
                        // started in a new task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent wallpaperIntent = Intent.createChooser(intent, getResources().getString(R.string.set_as_chooser_title));
                        wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(wallpaperIntent);
                            return;
                        } catch (ActivityNotFoundException ex) {
                            // Reached when no app handles ATTACH_DATA; the WallpaperSupport
                            // fallback takes priority, and otherwise the asset is streamed
                            // straight to WallpaperManager.
                            if (WallpaperSupport.hasFallback()) {
                                WallpaperSupport.showFallback(this);
                                return;
                            }
                            try {
                                String assetName = photoAssetPath(index);
                                if (assetName != "") {
                                    try {
                                        // Set before setStream so that the wallpaper-changed
                                        // broadcast finds it true and shows the success toast.
                                        wallpaperPending = true;
                                        Resources resources = getResources();
                                        InputStream wallPaper = resources.getAssets().open(assetName);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(wallPaper);
                                        } finally {
                                            wallPaper.close();
                                        }
                                    } catch (IOException ex1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
                                    }
                                }
                                return;
                            } catch (NullPointerException ex1) {
                                return;
                            }
                        }
                    }
                }
            }
            return;
        }
        // Direct path: the asset stream goes to WallpaperManager with no file export or chooser.
        if (wallpaperEnabled) {
            String file = this.photoAssetPath(index);
            if (file != "") {
                try {
                    wallpaperPending = true;
                    Resources resources = getResources();
                    InputStream wallPaper = resources.getAssets().open(file);
                    try {
                        WallpaperManager.getInstance(this).setStream(wallPaper);
                    } finally {
                        wallPaper.close();
                    }
                } catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this, getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo at the given index into the public pictures folder and returns its file URI.
     */
    private Uri exportImage(int index, boolean forWallpaper) {
        // Returns null when the index has no asset name. For a wallpaper export the file is named
        // "wallpaper" plus the asset's extension, so "a.png" becomes wallpaper.png, or
        // wallpaper1.png if that name is taken.
        String assetFileName = this.photoAssetPath(index);
        File outputFile = null;
        Uri outputUri = null;
        String outputDir;
        String ext;
        String imageName;
        String outputFileName;

        if (assetFileName != "") {
            Uri assetUri = Uri.parse(assetFileName);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                String assetExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                if (forWallpaper) {
                    imageName = "wallpaper";
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        ext = ".jpg";
                    } else {
                        ext = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                } else {
                    ext = assetExt;
                    imageName = lastPathSegment;
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        imageName = "image";
                        ext = ".jpg";
                    }
                }
                File outputDirFile;

                // FROYO and later use the public pictures directory; older builds build the same
                // path from the external storage root. Both end in the same named subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Danboard Wallpaper HD");
                } else {
                    outputDirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Danboard Wallpaper HD");
                }

                if (!outputDirFile.exists())
                    outputDirFile.mkdirs();

                outputDir = outputDirFile.getAbsolutePath();
                if (outputDir != null) {
                    outputFileName = makeUniquePath(outputDir, imageName, ext);
                    if (outputFileName != null) {
                        outputUri = Uri.parse(outputFileName);
                        if (outputUri != null) {
                            outputFile = new File(outputUri.getPath());
                        }
                    }
                }
                if (outputFile != null) {
                    try {
                        Resources resources = getResources();
                        // A media-scan broadcast follows the copy so that gallery apps index the
                        // new file; on IOException the trace is printed and the URI is still
                        // returned.
                        AssetFileDescriptor afd = resources.getAssets().openFd(assetFileName);
                        copyAsset(afd, outputFile);
                        Intent mediaScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        sendBroadcast(mediaScanner);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return outputUri;
    }

    /**
     * The first try has no number, then 1, 2 and so on: with wallpaper.jpg and wallpaper1.jpg
     * present it picks wallpaper2.jpg.
     */
    private static String makeUniquePath(String outputPath, String prefix, String ext) {
        String fileName = prefix + ext;
        int i = 0;
        File tmp = new File(outputPath, fileName);
        while (tmp.exists()) {
            i++;
            tmp = new File(outputPath, prefix + Integer.toString(i) + ext);
        }
        return "file://" + (outputPath + File.separator + tmp.getName());
    }

    /*
     * Return the name of the image in the assets dir
     */
    private String photoAssetPath(int photoIndex) {
        // Out-of-range indexes and empty names give ""; callers test for "" before using the path.
        // The folder prefix matches the one getItem uses, so paging, sharing and wallpaper all
        // address the same asset.
        String[] assetFileNames = getResources().getStringArray(R.array.Gallery210083_photo_files);
        if (photoIndex >= 0 && photoIndex < assetFileNames.length) {
            String assetFileName = assetFileNames[photoIndex];
            if (assetFileName != "") {
                return "Gallery210083" + File.separator + "gallery_1008438_866057_210083" + File.separator + assetFileName;
            }
        }
        return "";
    }

    /**
     * Copies through an 8 KB buffer. Both streams are closed in finally, input first. Failures are
     * logged and rethrown so that exportImage's catch sees them.
     */
    private static void copyAsset(AssetFileDescriptor afd, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    protected void onPause() {
        super.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back by both onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to true when the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);

    }

    protected void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both the page at position and the one to its right can be on screen, so
        // both get the caption state; position + 1 past the last page is dropped by the range
        // check.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        // The newly selected page gets the current caption state without animation.
        applyCaptionState(position, captionsVisible, false);

    }

    private void applyCaptionState(int position, boolean showCaption, boolean animate) {
        // Positions outside 0 to getCount() - 1 are ignored. instantiateItem returns the live
        // fragment or creates it, and it refreshes the adapter's weak-reference map either way.
        if (position >= 0 && position < this.adapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The toast appears only for changes this screen started; the flag is cleared so one
            // change shows one toast.
            if (Gallery210083_Content.this.wallpaperPending) {
                Toast.makeText(context, getString(R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();
                Gallery210083_Content.this.wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Weak references keyed by position let the caption toggle reach live pages without
         * keeping destroyed fragments in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Title, caption and file name come from three parallel arrays at the same index, so
            // each array needs at least getCount() entries.
            Resources resources = Gallery210083_Content.this.getResources();
            if (resources != null) {
                String[] photoNames = resources.getStringArray(R.array.Gallery210083_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery210083_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery210083_photo_captions);
                if (photoNames != null && titles != null && captions != null) {
                    return PhotoViewerFragment.newInstance("Gallery210083" + File.separator + "gallery_1008438_866057_210083" + File.separator + photoNames[position], titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        @Override
        public final int getCount() {
            // Read from resources on every call; it equals the length of the photo-file array.
            return Gallery210083_Content.this.getResources().getStringArray(R.array.Gallery210083_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Any older reference for this position is cleared before the new fragment is stored.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment adapterFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> existingFragment = fragments.get(position);
                if (existingFragment != null) {
                    existingFragment.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(adapterFragment));
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The reference is cleared but the key stays, so a later lookup finds a reference
            // whose get() returns null.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> existingFragment = fragments.get(position);
            if (existingFragment != null) {
                existingFragment.clear();
            }
        }

    }

}
