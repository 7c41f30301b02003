/*
 * Both loaders hand the container to AdManager with the CONTENT placement, so no ad is shown.
 */
package com.mivorio.dev637672.app711622;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader: no ad is served, as in AdManager.
 */
public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void loadInto(Activity activity, LinearLayout container) {
        AdManager.loadAd(activity, container, AdConfig.AdPlacement.CONTENT);
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
        AdManager.loadAd(activity, container, AdConfig.AdPlacement.CONTENT);
    }

    public static void onActivityCreated() {
    }
}
