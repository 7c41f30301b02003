/*
 * Base of every screen: subclasses answer the abstract hooks, and onCreate applies the theme.
 * setupActivity, which the recycler screen calls after onCreate, sets the layout and the title,
 * and onRestart empties the ad container.
 */
package com.mivorio.dev637672.app711622;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of the app's screens: theme, content layout, title and the ad container.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean usesDefaultTheme();

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract boolean supportsAds();

    protected abstract String getScreenName();

    protected abstract void setContentLayout();

    /**
     * Public, as ContextThemeWrapper's own getThemeResId() in the platform classes is.
     */
    @Override
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the views the activity creates
        // take it; a screen on the default theme keeps the theme it already has.
        if (!usesDefaultTheme()) {
            setTheme(getThemeResId());
        }
        super.onCreate(savedInstanceState);
    }

    protected void setupActivity() {
        // The layout goes in first, since subclasses look their views up only after this call
        // returns.
        setContentLayout();
        setTitle(getActivityTitle());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to a stopped screen, so the screen returns with an empty
        // ad container.
        refreshAdLayout();
    }

    /**
     * Empties the ad container; the screens' overrides then load a fresh banner into it.
     */
    public void refreshAdLayout() {
        ((ViewGroup) findViewById(R.id.contentAdLayout)).removeAllViews();
    }

    public static class ThemeHelper {
        /**
         * Tells whether name is the app's configured theme name.
         */
        public boolean matches(Context context, String name) {
            // A null name gives false, since equals is called on the resource string.
            return context.getString(R.string.app_theme_name).equals(name);
        }
    }
}
