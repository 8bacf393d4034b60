/*
 * A process-wide cache of decoded asset bitmaps. loadDrawable answers from memory or starts the
 * caller's ImageLoadTask, which decodes the asset and stores it back through put. One instance is
 * kept per application context and is replaced when asked with another.
 */
package com.mivorio.dev866057.app1008438;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's decoded photos by asset path, kept while they fit in an eighth of the heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext)
            instance = new ImageCache(appContext);
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting the task that loads it.
     */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        // An AsyncTask runs only once, so each call needs a fresh task. Two calls for one path
        // before the first decode ends start two tasks, and the later put replaces the earlier
        // entry.
        if (drawable == null)
            task.execute(this);
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
