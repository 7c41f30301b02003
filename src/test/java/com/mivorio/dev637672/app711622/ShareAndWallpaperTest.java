/*
 * Robolectric tests for the gallery's share and set-as-wallpaper paths, started from both the
 * index grid (Gallery116271) and the single-photo viewer (Gallery116271_Content). Sharing from the
 * index must hand out a FileAssetProvider content URI that serves the asset's bytes, name and
 * size. Sharing from the viewer goes through a copy under the app's own provider authority. The
 * wallpaper export writes the photo to public Pictures storage and starts an ATTACH_DATA chooser,
 * once the write-storage permission is granted or has been requested with request code 2. Each
 * test builds its own activity, and grid child i is paired with photos[i].
 */
package com.mivorio.dev637672.app711622;

import static com.mivorio.dev637672.app711622.Screens.PHOTO_DIR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Photo file names in grid order, so photos[1] is the file behind grid child 1 and viewer
     * position 1.
     */
    private final String[] photos = app.getResources().getStringArray(R.array.Gallery116271_photo_files);

    private static Gallery116271 openIndex() {
        // setup() takes the activity through create, start, resume and visible, so the grid is
        // attached before getChildAt is used.
        return Robolectric.buildActivity(Gallery116271.class).setup().get();
    }

    private static RecyclerView grid(Gallery116271 index) {
        return (RecyclerView) index.findViewById(R.id.recycler);
    }

    /** The ATTACH_DATA chooser that hands the exported photo on, by its MediaStore URI. */
    private static Uri attachDataUri(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI must be a row of the external images collection, meaning the collection
        // URI, a slash, then the row.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        return attach.getData();
    }

    @Test
    public void shareFromTheIndexServesThePhotoThroughFileAssetProvider() throws Exception {
        Gallery116271 index = openIndex();
        Screens.chooseFromContextMenu(grid(index).getChildAt(1), R.string.photo_context_menu_share);

        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path after the authority equals the asset path, for example PHOTO_DIR followed by
        // photos[1].
        assertEquals("content://com.mivorio.dev637672.app711622.provider.FileAssetProvider/" + PHOTO_DIR + photos[1],
                photo.toString());
        byte[] bytes = Screens.photoBytes(photos[1]);
        // The query must give the OpenableColumns that a receiving app reads: DISPLAY_NAME is the
        // bare file name and SIZE equals the asset's byte count.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(photos[1], cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        // The asset file descriptor's stream must then give exactly the asset's bytes.
        assertArrayEquals(bytes, Screens.read(resolver.openAssetFileDescriptor(photo, "r").createInputStream()));
    }

    @Test
    public void aMissingAssetIsNotFound() {
        Uri missing = Uri.parse("content://com.mivorio.dev637672.app711622.provider.FileAssetProvider/" + PHOTO_DIR + "none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The exception message is the unable_to_open_file string formatted with the whole
            // URI, not just its path.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void shareFromTheViewerServesACopyThroughFileProvider() throws Exception {
        Gallery116271_Content viewer = PhotoViewerTest.openViewer(1).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));

        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The copy comes from the app's own authority (the package name plus .provider), not the
        // asset provider, yet it must hold the same bytes as the asset.
        assertEquals(app.getPackageName() + ".provider", copy.getAuthority());
        assertArrayEquals(Screens.photoBytes(photos[1]), Screens.read(resolver.openInputStream(copy)));
    }

    @Test
    public void aShareWhoseCopyFailsStartsNothing() throws Exception {
        Gallery116271_Content viewer = PhotoViewerTest.openViewer(1).get();
        // A plain file where the files folder should be: the copy cannot be written.
        File files = viewer.getFilesDir();
        // delete succeeds only on an empty folder, so this also asserts that the viewer wrote
        // nothing there before the share.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersItToTheSystem() throws Exception {
        // The permission is granted before the screen opens, so the export runs at once and no
        // request is made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery116271 index = openIndex();
        Screens.chooseFromContextMenu(grid(index).getChildAt(2), R.string.photo_context_menu_wallpaper);

        // The export goes to a fixed subfolder of public Pictures under the fixed name
        // wallpaper.jpg.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Urban Exploration/wallpaper.jpg");
        assertArrayEquals(Screens.photoBytes(photos[2]), Screens.read(new FileInputStream(exported)));
        attachDataUri(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndAGrantGoesOn() {
        Gallery116271_Content viewer = PhotoViewerTest.openViewer(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // Request code 2 is also the code that onRequestPermissionsResult is given at the end of
        // this test for the export to go on.
        assertEquals(2, request.requestCode);

        // Where the rationale is due, its dialog's positive button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows that the positive button asked again, instead of the first
        // request still being the last one.
        assertNotSame(request, shadowOf(viewer).getLastRequestedPermission());
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow only records requests, so the result is delivered by hand; the grant just
        // before it lets the permission check inside the handler pass too.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        attachDataUri(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void theSuccessToastFollowsOnlyAChangeThisScreenStarted() {
        Gallery116271 index = openIndex();
        // A wallpaper change that the screen did not start, sent before any export, must raise no
        // toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // With no app for ATTACH_DATA or SET_WALLPAPER, the photo goes to WallpaperManager itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities(true), startActivity throws when no activity matches the intent,
        // which forces the fallback described above.
        shadowOf(app).checkActivities(true);
        Screens.chooseFromContextMenu(grid(index).getChildAt(0), R.string.photo_context_menu_wallpaper);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // After an export that this screen started, the same broadcast does give the success
        // toast.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
