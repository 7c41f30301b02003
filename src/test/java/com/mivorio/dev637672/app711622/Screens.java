/*
 * Drives the app's screens from Robolectric tests. waitFor polls a condition while draining the
 * main looper. chooseFromContextMenu long-presses a view through openContextMenu and clicks the
 * menu row whose text matches a string resource. photoBytes reads a bundled photo from the assets
 * so tests can compare it with what the app serves. Every method that starts UI work idles the
 * main looper before it returns, so posted callbacks have run by the time the caller asserts.
 */
package com.mivorio.dev637672.app711622;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user or the system would: wait for background work, long-press, read.
 */
final class Screens {
    /**
     * Asset folder of the gallery photos, relative to the assets root; both photoBytes and the
     * tests' provider URIs append a file name to it.
     */
    static final String PHOTO_DIR = "Gallery116271/gallery_711622_637672_116271/";

    private Screens() {
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assertion fails; the
        // condition is checked before each sleep, so one that is already true returns at once.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Long-presses the view and chooses the context menu's item with that title. */
    static void chooseFromContextMenu(View view, int titleRes) {
        AlertDialog menu = openContextMenu(view);
        ListAdapter items = menu.getListView().getAdapter();
        String title = RuntimeEnvironment.getApplication().getString(titleRes);
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared by their string form, so a title that differs only in case or
            // spacing is not found and ends in the AssertionError below.
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    /**
     * Returns the newest dialog Robolectric recorded and casts it, so the cast fails if the long
     * press left some other kind of dialog last.
     */
    static AlertDialog openContextMenu(View view) {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static byte[] photoBytes(String photo) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + photo));
    }

    static byte[] read(InputStream in) throws IOException {
        // The try-with-resources closes the passed stream even when the copy throws, so callers
        // hand the stream over and must not reuse it.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }
}
