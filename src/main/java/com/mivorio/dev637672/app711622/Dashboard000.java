/*
 * Fills in the dashboard base's hooks for the launcher screen: ads and the content ad on, the
 * action bar kept, the default theme kept, the app's name as title, and the tiles taken from a
 * string array.
 */
package com.mivorio.dev637672.app711622;

/**
 * The app's launcher: the dashboard of the screens in R.array.activity_000_classes.
 */
public class Dashboard000 extends DashboardActivity {

    @Override
    protected boolean isContentAdEnabled() {
        return true;
    }

    @Override
    protected boolean hideActionBar() {
        return false;
    }

    @Override
    protected boolean usesDefaultTheme() {
        return true;
    }

    @Override
    public String[] getActivityClassNames() {
        // The array's order is the tile order, and each entry is a class name relative to the
        // app's package.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean supportsAds() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }
}
