/*
 * Two static helpers for the app's menus: a check of whether setting a wallpaper is ruled out on
 * this device, and a share chooser whose text is the app's name followed by a store link built
 * from the package name.
 */
package com.mivorio.dev637672.app711622;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class FeatureGate {
    private FeatureGate() {
    }

    /**
     * True when this device can't set a wallpaper, or its user may not.
     */
    public static boolean isRestricted() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Each check runs only from the API level that has its query, so below level 23 the method
        // returns false without asking anything.
        if (Build.VERSION.SDK_INT >= 23 && !wallpaperManager.isWallpaperSupported()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 24 && !wallpaperManager.isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app's name and its store link.
     */
    public static Intent createShareIntent(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
    }
}
