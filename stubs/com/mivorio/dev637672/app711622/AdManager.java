package com.mivorio.dev637672.app711622;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network: no ad is served. The container is left empty, and hidden where
 * the screen supports no ads.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void loadAd(Activity activity, LinearLayout container, AdConfig.AdPlacement placement) {
        container.removeAllViews();
        // Any activity that is not a MivorioActivity keeps the emptied container visible.
        if (activity instanceof MivorioActivity && !((MivorioActivity) activity).supportsAds()) {
            container.setVisibility(View.GONE);
        }
    }
}
