/*
 * Read-only content provider that serves files from the app's assets, naming each asset by the URI
 * path with its leading slash removed. query returns a one-row cursor with the name and mime type.
 * It adds the size when the asset opens with a nonzero length. openAssetFile and
 * openTypedAssetFile return the asset's file descriptor. Every type is reported as image/jpeg, and
 * insert, update, delete and openFile do nothing. onCreate must run first to obtain the
 * AssetManager.
 */
package com.mivorio.dev637672.app711622;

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
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every asset lookup goes through it.
     */
    private AssetManager assetManager;

    private static String getOpenErrorMessage(Uri uri) {
        // Fills a string resource with the URI to build the FileNotFoundException message.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Reported for every URI regardless of what the asset contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Reads are served by the overridden openAssetFile, which does not call this method.
        return null;
    }

    @Override
    public Cursor query(final Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // For a URI path of /photos/a.jpg the asset name is photos/a.jpg.
        final String assetName = uri.getPath().substring(1);
        long assetLength = 0l;
        if (assetName != null) {
            try {
                // Any IOException from openFd, such as for a missing asset, leaves assetLength at
                // 0, so the row omits the size.
                AssetFileDescriptor afd = assetManager.openFd(assetName);
                if (afd != null) {
                    assetLength = afd.getLength();
                    try {
                        // Closed at once since only the length is needed here.
                        afd.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            } catch (IOException e) {
                // Ignore
            }
        }
        // The size column is only reported when the asset length is known
        final String[] columnNames;
        if (assetLength == 0l) {
            columnNames = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        } else {
            columnNames = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(columnNames);
        if (assetLength == 0l) {
            // The data column holds the last path segment, not a file path, so for /photos/a.jpg
            // both name and data are a.jpg.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            // Values follow the column order chosen above, so each addRow branch must match its
            // column array.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String assetName = uri.getPath().substring(1);
        AssetFileDescriptor afd;
        if (assetName == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // The descriptor is returned open, and the caller owns it.
            afd = assetManager.openFd(assetName);
        } catch (IOException e) {
            // Any open failure surfaces as FileNotFoundException, the only checked exception this
            // method declares.
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        return afd;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Resolves the asset exactly as openAssetFile does; mimeTypeFilter and opts are not
        // consulted.
        final String assetName = uri.getPath().substring(1);
        AssetFileDescriptor afd;
        if (assetName == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            afd = assetManager.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        return afd;
    }
}
