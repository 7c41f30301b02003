/*
 * Helpers for screens that are themselves entries in their own class-name list: one finds which
 * entry the screen is, the other handles the Up button.
 */
package com.mivorio.dev637672.app711622;

import android.app.Activity;
import android.view.MenuItem;

public final class GalleryIndexResolver {
    private GalleryIndexResolver() {
    }

    /**
     * The position of the activity's own class among its getActivityClassNames(), each taken
     * within the app's package, or -1.
     */
    public static int resolveIndex(MivorioActivity activity) {
        String[] activityClasses = activity.getActivityClassNames();
        String className = activity.getClass().getName();
        for (int i = 0; i < activityClasses.length; i++) {
            // Entries are relative names, so the package and a dot go in front before comparing:
            // for package p, entries {A, B} and class p.B, the result is 1.
            if (className.equals(activity.getPackageName() + "." + activityClasses[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Up finishes the screen. Returns whether the item was handled.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
