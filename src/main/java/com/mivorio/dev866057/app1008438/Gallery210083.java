/*
 * Shows bundled image assets as square thumbnails in a grid or list, opens a tapped photo in a
 * separate content screen, and offers a long-press menu to set a photo as wallpaper or share it.
 * The adapter lists names from one string-array resource, while export, share and wallpaper look
 * up names in another array at the same position, so the two arrays must line up entry for entry.
 * Setting a wallpaper first checks the storage write permission. Once it is granted, the asset is
 * copied into the public Pictures directory, registered with the media store and handed to a "set
 * as" chooser. A receiver registered in onCreate and unregistered in onDestroy shows a toast when
 * a wallpaper set directly by this screen takes effect.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery210083 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Static switch that gates the share menu item and the share branch of onContextItemSelected.
	 */
	private static boolean shareEnabled = true;

	/**
	 * Read once when the class loads. It gates the wallpaper menu item, the context-menu
	 * registration and setWallpaper.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

	/**
	 * Shared by all instances and consulted only by shouldShowBanner.
	 */
	private static MivorioActivity.BannerHelper helper = new MivorioActivity.BannerHelper();

	// To receive intents broadcast on the wallpaper change
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Computed in onCreate from the display size so that spanCount thumbnails fill the screen
	 * width exactly.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid and spacing decoration, and any other value gives a linear list.
	 */
	private int layoutType = 1;
 	PhotoAdapter adapter;

	/**
	 * Set to 2 before a wallpaper permission request, because onRequestPermissionsResult only acts
	 * on code 2.
	 */
	int permissionRequestCode;

	/**
	 * Streams the asset into dest in 8 KB chunks. Any IOException from reading, writing or closing
	 * is logged and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
		final byte data[] = new byte[8192];
		OutputStream outStream = null;
		InputStream inputStream = null;
		try {
			inputStream = new BufferedInputStream(afd.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(dest));
			int count;
			// read returns -1 at end of stream, and only count bytes are written because the final
			// chunk is usually partial.
			while ((count = inputStream.read(data)) != -1) {
				outStream.write(data, 0, count);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (outStream != null) outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// Construct a path of the form dir/[prefix][n].suffix where n is the smallest
	// integer that generates a path that does not already exist in dir.
	private static String makeUniquePath(String dir, String prefix, String suffix) {
		String fileName = prefix + suffix;
		File f = new File(dir, fileName);
		int n = 0;
		while (f.exists()) {
			n++;
			fileName = prefix + n + suffix;
			f = new File(dir, fileName);
		}
		return "file://" + dir + File.separator + fileName;
	}

	/**
	 * Copies the asset at position to a new file in the Pictures subfolder and returns that file's
	 * Uri, or null if the asset path cannot be parsed. The Uri is returned even when the copy
	 * itself fails.
	 */
	private Uri exportImage(int position, boolean isWallpaper) {
		Uri newImageUri = null;
		String assetPath = getPhotoAssetPath(position);

		if (assetPath != ""  || assetPath == null) {
			// Use the asset name as the image name...
			Uri assetUri = Uri.parse(assetPath);

			if (assetUri == null)
				return newImageUri;

			String assetName = assetUri.getLastPathSegment();

			String ext = ".jpg";
			String name = "image";
			// Wallpaper exports are named "wallpaper" plus the asset's extension. Other exports
			// use the whole asset file name as the prefix and its extension as the suffix.
			if (isWallpaper) {
				if ( assetName != null &&  !"".equals(assetName)) {
					// Assumes the asset name contains a dot, because lastIndexOf returns -1
					// otherwise and substring(-1) throws.
					ext = assetName.substring(assetName.lastIndexOf("."));
					name = "wallpaper";
				} else {
					name = "wallpaper";
				}
			} else if (assetName != null && !"".equals(assetName)) {
				name = assetName;
				ext = name.substring(name.lastIndexOf("."));
			}

			// API 8 and later ask the platform for the public Pictures directory, while older
			// builds assemble the same Pictures subfolder under the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				assetPath = new File(Environment.getExternalStoragePublicDirectory(
							      Environment.DIRECTORY_PICTURES), File.separator + "Cute Danboard Wallpaper HD").getAbsolutePath();
			} else {
				assetPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
					File.separator + "Cute Danboard Wallpaper HD";
			}

			File dest = new File(assetPath);

			// Create the directory if it doesn't exist
			if (!dest.exists())
				dest.mkdirs();

			assetPath = dest.getAbsolutePath();

			// A free name is chosen so that repeated exports of the same photo never overwrite an
			// earlier copy.
			if (assetPath != null)
				assetPath = makeUniquePath(assetPath, name, ext);

			if (assetPath != null) {
				Uri uri = Uri.parse(assetPath);
				dest = null;
				if (uri != null)
					dest = new File(uri.getPath());

				newImageUri = uri;

				// perform the copy
				if (dest != null) {
					try {
						// The asset is reopened by position, and openFd needs the asset stored
						// uncompressed in the package, otherwise it throws an IOException that is
						// only logged. After a successful copy, the scan broadcast lets the media
						// store pick up the new file.
						copyAsset(getResources().getAssets().openFd(getPhotoAssetPath(position)), dest);
						// Notify the gallery to update with the new file
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return newImageUri;
	}

	/**
	 * Builds the asset-relative path for position from the photo_files array. The position must be
	 * within that array's bounds.
	 */
	private String getPhotoAssetPath(int position) {
		String path;
		String photoFiles[] = getResources().getStringArray(R.array.Gallery210083_photo_files);
		if (photoFiles[position] != ""  || photoFiles[position] == null)
			path = "Gallery210083/" + "gallery_1008438_866057_210083" + "/" + photoFiles[position];
		else
			path = "";

		return path;
	}

	/**
	 * Binds one thumbnail per entry of the index array and loads each image through the shared
	 * ImageCache, reporting taps to the PhotoClickListener.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
     String photoFiles[];
		private ImageCache imageLoader = null;
		Resources resources;
		private final LayoutInflater inflater;
		private int thumbSize;
		private PhotoClickListener listener;

		/**
		 * Names in this array are what the grid shows, and their positions are the ones passed to
		 * openPhoto and the context menu.
		 */
		int photoFilesArrayId = R.array.Gallery210083_photo_index_files;

		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles =  resources.getStringArray(photoFilesArrayId);

			this.thumbSize = thumbSize;
			listener = clickListener;
		}


		/**
		 * Holds one square thumbnail view and turns clicks and long-presses into calls that carry
		 * the holder's adapter position.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder 
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public ThumbnailHolder(View itemView, int size, PhotoClickListener clickListener) {
				super(itemView);

				this.clickListener = clickListener;

				itemView.setOnClickListener(this);

				// The context menu is attached only when at least one action exists, so a
				// long-press never opens an empty menu.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);

				thumbnail = itemView.findViewById(R.id.thumbnail);

				// Width and height both equal size, giving the square cell computed in onCreate.
				if (thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					int pos = getAdapterPosition();
					clickListener.openPhoto(pos);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position travels as the menu item id and the group id picks the
				// action, 1 for wallpaper and 3 for share. onContextItemSelected decodes both.
				int pos = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
			}
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
			ThumbnailHolder holder = (ThumbnailHolder)vh;

			if (holder == null || holder.thumbnail == null)
				return;

			// Uses the same folder prefix as getPhotoAssetPath, but takes the name from the index
			// array.
			String path = "Gallery210083/" + "gallery_1008438_866057_210083" + "/" + photoFiles[pos];
			ImageLoadTask task = new ImageLoadTask(holder.thumbnail, path);

			// The tag holds the path this view is waiting for, and it is cleared when a cached
			// drawable is applied at once.
			holder.thumbnail.setTag(path);

			// A non-null result is applied immediately. On null, nothing more is done here and the
			// view keeps its tag.
			BitmapDrawable bmd = imageLoader.loadDrawable(path, task);
			if (bmd != null) {
				holder.thumbnail.setImageDrawable(bmd);
				holder.thumbnail.setTag(null);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with attachToRoot false because RecyclerView attaches item views itself.
			View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.index_grid_entry, parent, false);

			// Every holder gets the same square size chosen by the activity.
			return new ThumbnailHolder(v, thumbSize, listener);
		}

	}

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	int themeId = -1;

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityName() {
		return "Photo Index";
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.Gallery210083_activity_title);
	}

	@Override
	protected final boolean shouldShowBanner() {
		return helper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void reloadAds() {
		super.reloadAds();
		// Ads are reloaded into the content ad layout after the superclass reload.
		AdHelper.loadAds(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected final boolean isWallpaperOnly() {
		return false;
	}

	@Override
	public final void openPhoto(int position) {
		// The content activity is looked up by name at runtime, and the tap is silently ignored if
		// that class cannot be loaded. CLEAR_TOP reuses an existing instance in the task, and the
		// tapped position is passed as "index_position".
		Class<?> clazz = null;

		try {
			clazz = Class.forName("com.mivorio.dev866057.app1008438.Gallery210083_Content");
		} catch (ClassNotFoundException ce) {
			return;
		}

		if (clazz != null) {
			Intent intent = new Intent(this, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored by onCreateContextMenu, and -1 marks items
		// this screen did not add.
		int itemId = item.getItemId();

		// Check if we got a menu item we didn't attach.
		if (itemId == -1)
			return super.onContextItemSelected(item);

		switch (item.getGroupId()) {
		case 1:
			// Wallpaper
			if (!wallpaperEnabled)
				break;

			// Position and request code are stored before the asynchronous permission flow so
			// onRequestPermissionsResult can finish the job later.
			permissionRequestCode = 2;
			selectedPosition = itemId;

			if(ContextCompat.checkSelfPermission(this,
							     Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
											Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// Both dialog buttons share one listener, and only the positive button goes on
					// to request the permission.
					String message = getString(R.string.file_save_permission_request);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which != DialogInterface.BUTTON_POSITIVE)
								return;
							ActivityCompat.requestPermissions(Gallery210083.this,
											  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											  permissionRequestCode);
						}
					};

					new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create().show();

				} else {
					// No explanation needed, we can request the permission.
					ActivityCompat.requestPermissions(this,
									  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									  2);
				}

				// We got here, so we couldn't complete the operation
				break;

			} else {
				// We've already got the permission, OK
				setWallpaper(selectedPosition);
			}
			// Without the permission, the wallpaper is set later from onRequestPermissionsResult,
			// if the user grants it.
			break;
		case 2:
			// Do nothing
			break;
		case 3:
			// Share
			if (!shareEnabled)
				break;

			// Shares through a content Uri served by the app's FileAssetProvider with the asset
			// path appended, wrapped in a chooser. The type is always image/jpeg.
			Intent sendIntent = null;
			if (shareEnabled) {
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");

				String assetPath = getPhotoAssetPath(itemId);
				if (assetPath != "") {
					Uri uri = Uri.parse("content://com.mivorio.dev866057.app1008438.provider.FileAssetProvider/" + assetPath);
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

					sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
				} else {
					sendIntent = null;
				}
			}

			if (sendIntent != null)
				startActivity(sendIntent);

			break;
		default:
			// Groups this screen did not create are left to the superclass.
			return super.onContextItemSelected(item);
		}

		// We satisfied the call
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the activity's whole life and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		// The theme id is read from settings only when it still holds the -1 default.
		if (themeId == -1)
			themeId = AppSettings.getThemeId(this);

		initActivity();

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Example for 1000x1800: min(333, 600) = 333, 1000/333 = 3, 3 < 3.003 so spanCount
			// becomes 4, and the thumbnail is 1000/4 = 250. For 1080x1920 it stays 3 columns of
			// 360.
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			// Round up
			spanCount = (display.getWidth() / thumbnailSize);
			if (spanCount < (double)display.getWidth()/thumbnailSize)
				spanCount++;
			thumbnailSize = (display.getWidth() / spanCount);

			recyclerView.setHasFixedSize(true);

			// Layouts:
			// 0 - linear
			// 1 - grid
			// Any value other than 1 falls back to a linear list.
			switch(layoutType) {
			// default shares the linear case, so unknown layout types still get a layout manager.
			default:
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbnailSize, this);

			// Spacing is added only between grid cells.
			if (layoutType == 1 )
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));

			recyclerView.setAdapter(adapter);
		}

		AdHelper.loadAds(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Balances the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Position awaiting a wallpaper permission result, set in onContextItemSelected.
	 */
	private int selectedPosition;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
		case 2:
			// An empty result array (an interrupted request) or a denial leaves the wallpaper
			// unchanged.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				setWallpaper(selectedPosition);
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private int lastPosition = -1;

	/**
	 * Set just before a direct WallpaperManager call, cleared on failure or when the change
	 * broadcast arrives.
	 */
	private boolean wallpaperPending = false;

	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only wallpaper changes started directly here produce the toast, because the chooser
			// route never sets the flag.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Sets the wallpaper either directly from the asset stream or by exporting a copy and offering
	 * a "set as" chooser.
	 */
	private void setWallpaper(int position) {

		if (wallpaperEnabled == false)
			return;

		// Before Gingerbread, unless WallpaperSupport prefers a chooser, the asset stream goes
		// straight to WallpaperManager and the chooser route is skipped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
			String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				InputStream is = null;
				try {
					wallpaperPending = true;
					is = getResources().getAssets().open(assetPath);
					WallpaperManager.getInstance(this).setStream(is);
				} catch (IOException ioe) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				} finally {
					if (is != null)
						try { is.close(); } catch (IOException ignored) { }
				}
			}
			return;
		}

		if (wallpaperEnabled) {
			String assetPath = getPhotoAssetPath(position);

			if (assetPath != "") {
				// Exports a copy with wallpaper naming, so the chooser gets a real file instead of
				// an asset.
				Uri uri = exportImage(position, wallpaperEnabled);
				File image = new File(uri.getPath());

				String imagePath = image.getAbsolutePath();

				// Finds the media store row whose DATA column equals the exported path and builds
				// a content Uri from its _ID. If no row exists yet (for example, the scan has not
				// finished) and the file exists, a new row is inserted instead.
				Uri finalUri = null;
				// Get the image _ID so we can create a usable Uri
				Cursor cursor = getContentResolver().query(
					                                           MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					                                           new String[]{MediaStore.Images.Media._ID},
					                                           MediaStore.Images.ImageColumns.DATA + "=? ",
					                                           new String[] { imagePath }, null);
				if (cursor != null && cursor.moveToFirst()) {
					int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					finalUri = Uri.withAppendedPath(baseUri, "" + imageID );

				} else if (image.exists()) {
					// The image didn't already exist in the gallery DB, so add it
					ContentValues values = new ContentValues();

					values.put(MediaStore.Images.Media.DATA, imagePath);

					finalUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (cursor != null)
					cursor.close();

				// Now that we have a decent Uri, trigger the chooser
				if (finalUri != null) {
					// ACTION_ATTACH_DATA with an image type lets the receiving app use the image,
					// for example as wallpaper, and the extra repeats the MIME type.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

					intent.setDataAndType(finalUri, "image/*");

					intent.putExtra("mimeType", "image/*");

					// Grant permissions for what we're sending!
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chooser in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException anfe) {
						// No chooser available: show the fallback or set the wallpaper directly
						if (WallpaperSupport.hasFallback()) {
							// If no app can take the image, the WallpaperSupport fallback is
							// shown, or else the asset is set directly as in the pre-Gingerbread
							// path.
							WallpaperSupport.showFallback(this);
						} else try {
							String assetPath2 = getPhotoAssetPath(position);
							if (assetPath2 != "") {
								InputStream is = null;
								try {
									// The flag is raised before setStream so that the broadcast it
									// causes produces the success toast.
									wallpaperPending = true;
									is = getResources().getAssets().open(assetPath2);
									WallpaperManager.getInstance(this).setStream(is);
								} catch (IOException ioe) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								} finally {
									if (is != null)
										try { is.close(); } catch (IOException ignored) { }
								}
							}
						} catch (NullPointerException npe) {

						}
					}
				}
			}
		}
	}
}
