/*
 * Exercises the launcher dashboard through AppStart.launch: the tile count and first label, a tap
 * starting the first screen, the share chooser, Up finishing the screen, and the grid manager's
 * column choice on a wide view.
 */
package com.mivorio.dev637672.app711622;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherOffersEachScreenAndShares() throws Exception {
        Activity dashboard = AppStart.launch();
        RecyclerView tiles = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertEquals(dashboard.getResources().getStringArray(R.array.activity_000_classes).length,
                tiles.getAdapter().getItemCount());
        // The grid's first child is the first tile, whose TextView root carries the label of the
        // first listed activity.
        TextView tile = (TextView) tiles.getChildAt(0);
        assertEquals(dashboard.getString(R.string.Gallery116271_activity_title), tile.getText().toString());

        tile.performClick();
        // The tap goes through the tile's holder to onItemClick, so the started intent names the
        // class at position 0.
        assertEquals(Gallery116271.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        // The tile's launch was already taken off the queue above, so the next started intent is
        // the share chooser.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + dashboard.getPackageName()));

        assertTrue(shadowOf(dashboard).clickMenuItem(android.R.id.home));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void wideGridPicksTheColumnCountNearestTheReferenceWidth() throws Exception {
        Activity dashboard = AppStart.launch();
        // A fresh RecyclerView is sized by its own layout params, so the width the manager sees is
        // exactly 1080 px.
        RecyclerView recycler = new RecyclerView(dashboard);
        recycler.setLayoutManager(new ColumnGridLayoutManager(dashboard, 2));
        // Reference width 360dp (360 px here) over 2 columns aims at 180 px: 1080 px gives 6.
        dashboard.setContentView(recycler, new ViewGroup.LayoutParams(1080, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Attached again, it starts from its own count of 2, not from the 6 it picked.
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        dashboard.setContentView(recycler, new ViewGroup.LayoutParams(1080, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }
}
