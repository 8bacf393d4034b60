/*
 * Read-only content provider that exposes files packaged in the app's assets and reports each one
 * as a JPEG image. The URI path without its leading slash is the asset name, so the path
 * "/images/a.jpg" opens the asset "images/a.jpg" through AssetManager.openFd. Queries return one
 * row that describes that asset; insert, update and delete change nothing.
 */
package com.mivorio.dev866057.app1008438;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files from the application's assets, reported as JPEG images.
 */
public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every open and query reads assets through it.
     */
    private AssetManager assetManager;

    /**
     * Builds the localized error text from the application instance's resources, with the URI
     * filled in.
     */
    private static String buildUnableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Fixed for every URI, and it matches the MIME column that query reports.
     */
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        Context context = getContext();
        this.assetManager = context.getAssets();
        return true;
    }

    /**
     * The mode is ignored. Any IOException from openFd, such as for an asset that is missing or
     * stored compressed, becomes a FileNotFoundException with the message built above.
     */
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildUnableToOpenMessage(uri));
        }
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildUnableToOpenMessage(uri));
        }
    }

    /**
     * Returns null for every URI; content is reached only through the asset-file methods.
     */
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * Same lookup as openAssetFile; the requested MIME filter and options are not checked.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildUnableToOpenMessage(uri));
        }
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildUnableToOpenMessage(uri));
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Report the size of the asset when it can be opened; the size
        // column is left out otherwise.
        long fileSize = 0;
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after. A
                // failed close keeps the length already read.
                AssetFileDescriptor afd = this.assetManager.openFd(path);
                if (afd != null) {
                    fileSize = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) {
                        // ignore.
                    }
                }
            } catch (IOException e) {
                // An asset that cannot be opened is treated like an empty one.
                fileSize = 0;
            }
        }

        // Columns and row values are chosen by the same test, so each value lines up with its
        // column. DISPLAY_NAME and DATA both hold the last path segment, for example "a.jpg".
        String[] columns = fileSize == 0 ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        MatrixCursor c = new MatrixCursor(columns);
        c.addRow(fileSize == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        return c;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
