/*
 * Abstract base for dashboard screens built on MivorioRecyclerActivity. On creation, it either
 * hides the action bar or, when the bar is shown, resolves this screen's index. Subclasses choose
 * both behaviours through hideActionBar and isContentAdEnabled. The options menu adds a share
 * action and passes other items to GalleryIndexResolver before the superclass.
 */
package com.mivorio.dev637672.app711622;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView imageView;
    /**
     * Starts at -1, the value that makes onCreate resolve it; it stays -1 when hideActionBar
     * returns true.
     */
    int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (currentIndex == -1) {
            // This activity's position among the listed screens, or -1 when it is not listed.
            currentIndex = GalleryIndexResolver.resolveIndex(this);
        }
        if (isContentAdEnabled()) {
            // The layout must contain contentAdLayout as a LinearLayout, or this throws.
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdBannerLoader.loadInto(this, contentAdLayout);
        }
        // Runs on every creation, whether or not a content ad was loaded.
        AdBannerLoader.onActivityCreated();
    }

    protected abstract boolean isContentAdEnabled();

    protected abstract boolean hideActionBar();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Always shown in the action bar with a share icon; its selection is handled in
        // onOptionsItemSelected.
        MenuItem shareMenu = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenu != null) {
            shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareMenu != null) {
                shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenu.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.share) {
            // Returning true consumes the event, so no other handler sees the share item.
            startActivity(FeatureGate.createShareIntent(this));
            return true;
        }
        // The superclass only sees an item when GalleryIndexResolver reports it unhandled by
        // returning false.
        return GalleryIndexResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
