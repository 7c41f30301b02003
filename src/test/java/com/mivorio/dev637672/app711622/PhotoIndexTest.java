/*
 * Tests the photo index screen: each listed photo gets a tile whose thumbnail loads in the
 * background, a tap opens the viewer at that position, and a task whose view was rebound to
 * another path leaves the view alone.
 */
package com.mivorio.dev637672.app711622;

import static com.mivorio.dev637672.app711622.Screens.PHOTO_DIR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsAThumbnailPerPhotoAndATapOpensThatPhoto() throws Exception {
        Gallery116271 index = Robolectric.buildActivity(Gallery116271.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        int photos = index.getResources().getStringArray(R.array.Gallery116271_photo_index_files).length;
        assertEquals(photos, grid.getAdapter().getItemCount());
        // A child count equal to the item count means every tile is laid out at once, so
        // getChildAt can reach each position.
        assertEquals(photos, grid.getChildCount());
        // Thumbnails load on the thread pool, so the test waits until every tile's image has a
        // drawable.
        Screens.waitFor(() -> {
            for (int i = 0; i < photos; i++) {
                if (thumbnail(grid, i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery116271_Content.class.getName(), viewer.getComponent().getClassName());
        // The viewer learns the tapped position through the index_position extra.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void aRecycledThumbnailDoesNotTakeALateLoad() throws Exception {
        Gallery116271 index = Robolectric.buildActivity(Gallery116271.class).setup().get();
        String[] photos = index.getResources().getStringArray(R.array.Gallery116271_photo_index_files);
        ImageView recycled = thumbnail((RecyclerView) index.findViewById(R.id.recycler), 0);
        // Clearing the drawable and pointing the tag at another photo mimics a holder rebound to
        // position 2 while position 0 is still loading.
        recycled.setImageDrawable(null);
        recycled.setTag(PHOTO_DIR + photos[2]);

        // get() waits for doInBackground to finish; the idle then runs onPostExecute on the main
        // thread, which finds the tag mismatch and leaves the view empty.
        new ThumbnailLoadTask(recycled, PHOTO_DIR + photos[0]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recycled.getDrawable());
    }
}
