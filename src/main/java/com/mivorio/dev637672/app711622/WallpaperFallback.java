/*
 * Asks the package manager for handlers of two system wallpaper intents, and starts the
 * set-wallpaper action through a chooser.
 */
package com.mivorio.dev637672.app711622;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own ways to set a wallpaper, for when the app can't hand the photo on.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether an activity handles ACTION_SET_WALLPAPER.
     */
    public static boolean isAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void launch(Activity activity) {
        // The chooser lets the user pick among the apps that handle ACTION_SET_WALLPAPER, under
        // the app's own title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    /**
     * Whether an activity handles ACTION_ATTACH_DATA for images.
     */
    public static boolean isPreferred() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    private static boolean isHandled(Intent intent) {
        // An empty list of matching activities means no app handles the intent, so the result is
        // false.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
