/*
 * Runs once per thumbnail. The constructor reads the target size from the view's layout width.
 * doInBackground reads the asset's bounds, picks a sample size, decodes the image and stores it in
 * the shared cache. onPostExecute, on the main thread, sets the result only if the view's tag
 * still names this path.
 */
package com.mivorio.dev637672.app711622;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread, scaled down to the thumbnail's size, and caches it. The
 * ImageView takes the result only while its tag still holds the path, since the adapter recycles
 * views.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final int size;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // The width is read on the calling thread, before any background work starts.
        this.size = imageView.getLayoutParams().width;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Resources resources = imageView.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and
            // allocates no pixels.
            decode(resources, options);
            // The largest power of two that keeps both sides at least the thumbnail's size.
            options.inSampleSize = 1;
            // For a 1000 x 800 asset and a size of 200: a sample size of 2 gives 500 x 400 and 4
            // gives 250 x 200, but 8 would give only 125 wide, so the sample size stays 4.
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            BitmapDrawable drawable = new BitmapDrawable(resources, decode(resources, options));
            // The drawable is cached even when the view has moved on, so a later bind of the same
            // path finds it.
            ImageCache.getInstance(imageView.getContext()).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            // An unreadable asset yields null, which onPostExecute ignores.
            return null;
        }
    }

    private Bitmap decode(Resources resources, BitmapFactory.Options options) throws IOException {
        InputStream in = resources.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
