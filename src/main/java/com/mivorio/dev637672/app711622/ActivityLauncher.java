/*
 * Starts the given intent from the given activity, through one static call that keeps no state of
 * its own.
 */
package com.mivorio.dev637672.app711622;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
