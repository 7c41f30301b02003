/*
 * Tests the photo viewer screen: opening at the position given in the intent, captions hidden from
 * the menu staying hidden after the activity is re-created, Glide decoding to ARGB_8888, and both
 * menus leaving out the wallpaper choice where FeatureGate.isRestricted holds. openViewer and
 * currentPage are shared helpers that build the screen and reach its current page.
 */
package com.mivorio.dev637672.app711622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    static ActivityController<Gallery116271_Content> openViewer(int position) {
        // The position travels in the index_position extra, the same one the index screen sets on
        // a tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery116271_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery116271_Content.class, intent).setup();
    }

    static View currentPage(Gallery116271_Content viewer) {
        // Idling first lets pending main-thread work settle before the current page's fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // fragmentRefs holds one reference per position, and its get() returns that page's
        // fragment.
        return viewer.pagerAdapter.fragmentRefs.get(viewer.pager.getCurrentItem()).get().getView();
    }

    @Test
    public void opensAtThePhotoAndKeepsCaptionsHiddenAcrossRecreation() {
        ActivityController<Gallery116271_Content> controller = openViewer(2);
        Gallery116271_Content viewer = controller.get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = currentPage(viewer);
        TextView title = (TextView) page.findViewById(R.id.title);
        TextView caption = (TextView) page.findViewById(R.id.caption);
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery116271_photo_titles)[2], title.getText().toString());
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery116271_photo_captions)[2], caption.getText().toString());
        // Captions start visible, so the menu tap that follows has a change to make.
        assertEquals(View.VISIBLE, caption.getVisibility());

        // The captions item hides the title and the caption together, since showCaptions sets both
        // views from one flag.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, caption.getVisibility());

        // recreate() destroys the activity and rebuilds it from saved state; the page fragment
        // comes back with its arguments, whose captions flag now reads false.
        viewer = controller.recreate().get();
        page = currentPage(viewer);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, page.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void glideDecodesThePhotoInArgb8888() throws Exception {
        ImageView photo = (ImageView) currentPage(openViewer(0).get()).findViewById(R.id.photo);
        // Glide loads off the main thread, so the test waits until its drawable replaces the
        // placeholder.
        Screens.waitFor(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void whereWallpaperIsRestrictedNeitherMenuOffersIt() {
        // With wallpaper reported unsupported, isRestricted returns true on API 23 and up.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
        Gallery116271_Content viewer = openViewer(0).get();
        Menu options = shadowOf(viewer).getOptionsMenu();
        assertNotNull(options.findItem(R.id.captions));
        assertNull(options.findItem(R.id.set_as_wallpaper));

        // The page's long-press menu comes back as a dialog, and only the share entry is left in
        // it.
        AlertDialog contextMenu = Screens.openContextMenu(currentPage(viewer));
        ListAdapter items = contextMenu.getListView().getAdapter();
        assertEquals(1, items.getCount());
        assertEquals(viewer.getString(R.string.photo_context_menu_share), items.getItem(0).toString());
    }
}
