/*
 * A process-wide LRU cache of thumbnail drawables that the thumbnail tasks and the viewer pages
 * share. A miss that comes with a task starts it on the thread pool, and the task later stores its
 * result through put.
 */
package com.mivorio.dev637672.app711622;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, keyed by asset path and bounded by bytes.
 */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(int maxBytes) {
        drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Entries are weighed by their bitmap's bytes, so the limit is a byte budget
                // rather than an entry count.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        // Only the first caller's context sizes the cache; later calls get the same instance.
        if (instance == null) {
            // An eighth of the memory the system gives this app.
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // memoryClass is in megabytes: with 256, the budget is 256 * 1024 * 1024 / 8 =
            // 33554432 bytes, which is 32 MB.
            instance = new ImageCache(memoryClass * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset path, or returns null and starts the task, when
     * there is one, to load it.
     */
    public BitmapDrawable getDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null && task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
