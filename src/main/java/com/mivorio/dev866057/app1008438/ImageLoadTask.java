/*
 * On a background thread it reads and decodes the asset path given at construction, then stores
 * the result in the cache passed to execute. Back on the main thread it shows the image only if
 * the view is still waiting for that path.
 */
package com.mivorio.dev866057.app1008438;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the cache, and sets it on its view while the view's
 * tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {
    private final ImageView view;
    private final String assetPath;
    private final Resources resources;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
        // Resources are taken here, on the caller's thread, so the background step never touches
        // the view.
        resources = view.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null)
                return null;
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Only the first cache passed to execute is used, and at least one must be given.
            caches[0].put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset, like an undecodable one, yields null, so nothing is
            // cached or shown.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as done, so a later task for the same path leaves it
            // alone.
            view.setTag(null);
        }
    }
}
