/*
 * Shows a swipeable pager of photos stored as app assets, built from parallel string-array
 * resources of file names, titles and captions, with menu actions to toggle captions, share a
 * photo or set it as wallpaper. The adapter creates a viewer fragment per page and keeps weak
 * references to live pages, so the activity's captionsVisible flag is pushed into pages while
 * scrolling, on selection and on toggling, while new pages receive it when created. Sharing copies
 * the asset into internal storage and hands a provider URI to a chooser. Setting the wallpaper
 * first needs the external-storage write permission. It then either streams the asset into
 * WallpaperManager or exports it to the public Pictures directory and offers an attach-data
 * chooser. A receiver for the wallpaper-changed broadcast shows a success toast only after a
 * direct set started here.
 */
package com.mivorio.dev637672.app711622;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery116271_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static ThemeHelper themeHelper = new ThemeHelper();
    int pendingIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * When true, onCreate jumps to the page named by the intent's "index_position" extra.
     */
    private boolean applyIntentIndex = true;
    /**
     * Decided once at construction. It hides the wallpaper menu item and context item and makes
     * applyWallpaper do nothing.
     */
    private boolean wallpaperSupported = !FeatureGate.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream and cleared on failure or by the
     * receiver, so the success toast only follows sets started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by all pages, saved and restored under the "CaptionState" key.
     */
    private boolean captionsVisible;
    private ImageCache imageCache;
    /**
     * Set to 2 by setAsWallpaper and used by the rationale dialog's request;
     * onRequestPermissionsResult handles that same code.
     */
    private int permissionRequestCode;

    public Gallery116271_Content() {
        // Only a starting value; onCreate overwrites it from saved state or from
        // captionsAvailable.
        this.captionsVisible = this.captionsAvailable;
        this.imageCache = null;
    }

    @Override
    protected final boolean usesDefaultTheme() {
        return themeHelper.matches(this, "none");
    }

    @Override
    public final int getThemeResId() {
        // Maps each unpinned detail style to its pinned counterpart; any other theme id is
        // returned unchanged.
        int retVal = super.getThemeResId();
        if (retVal == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            retVal = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (retVal == R.style.DetailOverrides_UnpinnedNoImage) {
            retVal = R.style.DetailOverrides_PinnedNoImage;
        }
        return retVal;
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery116271_activity_title);
    }

    @Override
    protected final boolean supportsAds() {
        return true;
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupActivity();
        // A saved bundle without the key restores captions as visible.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsAvailable;
        }

        // Must be set before the adapter builds pages, because getItem hands imageCache to
        // every PhotoViewerFragment.
        this.imageCache = ImageCache.getInstance(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // The gap is 16dp; on a density-2.0 screen that is 32 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // The -1 sentinel covers both a missing extras bundle and a missing key, leaving the pager
        // on page 0; a valid index is shown without a scroll animation.
        if (this.applyIntentIndex) {
            Bundle bundle = this.getIntent().getExtras();
            int index = -1;
            if (bundle != null) {
                index = bundle.getInt("index_position", -1);
            }

            if (index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }

        // refreshAdLayout repeats this same load into the same container.
        AdManager.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void refreshAdLayout() {
        super.refreshAdLayout();
        AdManager.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    /**
     * Copies the asset's bytes into a new file in getFilesDir, named by the current time in
     * milliseconds plus the asset's extension (e.g. "1712.jpg" for "x/pic.jpg"). It then returns
     * an ACTION_SEND intent carrying the provider URI, or null when sharing is off, the path is
     * empty or anything throws.
     */
    private Intent buildShareIntent(int position) {
        if (!this.shareEnabled) {
            return null;
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String path = this.getPhotoPath(position);
            if (path != "") {
                byte[] buffer = null;
                int bufferSize = 1024;
                // Extension keeps the dot: "a/b/pic.jpg" gives ".jpg".
                String extension = path.substring(path.lastIndexOf("."));
                String name = System.currentTimeMillis() + extension;
                File outFile = new File(this.getFilesDir(), name);

                try {
                    InputStream is = getAssets().open(path);
                    buffer = new byte[bufferSize];

                    FileOutputStream fos = new FileOutputStream(outFile);
                    // Reads in 1024-byte chunks; a read returning 0 or -1 ends the copy, closes
                    // both streams and only then builds the URI, so the file is complete before it
                    // is shared.
                    while (true) {
                        int count = is.read(buffer, 0, bufferSize);
                        if (count <= 0) {
                            fos.close();
                            is.close();

                            // The authority is the package name plus ".provider", which must match
                            // the provider declared for this app.
                            Uri phUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outFile);
                            // The read grant lets the receiving app open the content URI.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, phUri);
                            break;
                        }
                        fos.write(buffer, 0, count);
                    }
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
    }

    private Intent createShareChooser(int position) {
        if (!this.shareEnabled) {
            return null;
        } else {
            Intent shareIntent = this.buildShareIntent(position);
            // A null share intent propagates as null instead of an empty chooser.
            return shareIntent != null ? Intent.createChooser(shareIntent, this.getString(R.string.share_using)) : null;
        }
    }

    /**
     * Prefixes the entry with the fixed gallery asset folder, e.g. entry "p.jpg" becomes
     * "Gallery116271/gallery_711622_637672_116271/p.jpg". An out-of-range position or an empty
     * entry gives "".
     */
    private String getPhotoPath(int position) {
        String[] photoPaths = this.getResources().getStringArray(R.array.Gallery116271_photo_files);
        return position >= 0 && position < photoPaths.length && !"".equals(photoPaths[position])?"Gallery116271" + "/" + "gallery_711622_637672_116271" + "/" + photoPaths[position]:"";
    }

    /**
     * Range-checks against the adapter count, then uses instantiateItem, which returns the
     * existing fragment for that page or creates one and records it in fragmentRefs. force is
     * passed through to the fragment unchanged.
     */
    private void applyCaptionState(int index, boolean captionsVisible, boolean force) {
        if (index >= 0 && index < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, index);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, force);
            }
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both the page at position and the one to its right are visible. On the
        // last page position + 1 fails the range check and is skipped.
        this.applyCaptionState(position, this.captionsVisible, false);
        this.applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.activeView = null;
        // Not forced here; only the menu toggle forces the current page.
        this.applyCaptionState(position, this.captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Captions and wallpaper items come from the menu resource and are removed when their
        // feature is off.
        if (menu != null) {
            if (!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (this.shareEnabled) {
            // The share item is added in code rather than inflated, using the same R.id.share that
            // onOptionsItemSelected matches.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // Always shown, which keeps share in the action bar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is updated with force set to true and every other live page
                // with force set to false.
                this.captionsVisible = !this.captionsVisible;
                int currentPageIndex = this.pager.getCurrentItem();
                this.applyCaptionState(currentPageIndex, this.captionsVisible, true);

                // Only pages that are still alive get updated; the rest pick up the state when created.
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // A missing entry or a reference cleared by destroyItem both give null, and
                    // that page is skipped.
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
                    if (i != currentPageIndex && photoFragment != null) {
                        photoFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                this.setAsWallpaper();
                return true;
            case R.id.share:
                // Shares whatever page is current when the item is tapped; a null chooser means
                // nothing is started.
                Intent shareIntent = this.createShareChooser(this.pager.getCurrentItem());
                if (shareIntent != null) {
                    this.startActivity(shareIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Three outcomes: already granted applies at once, a needed rationale shows an OK/Cancel
     * dialog whose OK requests the permission, and otherwise the permission is requested directly.
     */
    private void setAsWallpaper() {
        this.permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When already granted, the wallpaper is applied without asking.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener is attached to the other button, which therefore
                        // only dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery116271_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery116271_Content.this.permissionRequestCode);
                        }

                    }
                };
                android.support.v7.app.AlertDialog.Builder builder = (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
                android.support.v7.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // The literal 2 equals permissionRequestCode, so both request paths land in the
                // same case of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            this.applyWallpaper(this.pager.getCurrentItem());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array (request interrupted) or a denial does nothing. A grant
                // applies the page that is current when the result arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.applyWallpaper(this.pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Items are told apart by group id rather than item id: group 1 for wallpaper and group 3 for
     * share, each with item id 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPageIndex = this.pager.getCurrentItem();
        if (currentPageIndex == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperSupported) {
                        this.setAsWallpaper();
                    }
                    break;
                // Group 2 is consumed without any action.
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent shareIntent = this.createShareChooser(currentPageIndex);
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        }
    }

    /**
     * Below API 9, unless the fallback is preferred, the asset is streamed straight into
     * WallpaperManager. Otherwise the photo is exported to Pictures and mapped to a MediaStore
     * content URI. An ACTION_ATTACH_DATA chooser then lets another app set it, with the fallback
     * or a direct stream if no activity can handle it.
     */
    private void applyWallpaper(int index) {
        InputStream inputStream;
        if (this.wallpaperSupported) {
            Uri contentUri;
            if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.isPreferred()) {
                String photoPath = this.getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds it true and shows the success toast.
                        this.wallpaperPending = true;
                        inputStream = this.getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperSupported) {
                String photoPath = this.getPhotoPath(index);
                if (photoPath != "") {
                    Uri photoUri = this.exportPhotoToPictures(index, this.wallpaperSupported);
                    File file = new File(photoUri.getPath());
                    String filePath = file.getAbsolutePath();
                    // Reuses an existing MediaStore row whose _data column equals the exported
                    // file's path; id 42 becomes EXTERNAL_CONTENT_URI/42.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", filePath);
                        contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        contentUri = null;
                    }
                    // Closed on every branch after the row id has been read.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (contentUri != null) {
                        Intent chooser = new Intent(Intent.ACTION_ATTACH_DATA);
                        chooser.setDataAndType(contentUri, "image/*");
                        chooser.putExtra("mimeType", "image/*");
                        // Read and write grants let the chosen app open the content URI.
                        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        chooser = Intent.createChooser(chooser, this.getString(R.string.set_as_chooser_title));
                        // The chooser is started in a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity handles the attach intent: the platform fallback is
                            // launched when available, otherwise the asset is streamed into
                            // WallpaperManager as on old APIs.
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.launch(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            inputStream = this.getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                            inputStream.close();
                                        } catch (IOException e2) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                    ;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private Uri exportPhotoToPictures(int index, boolean forWallpaper) {
        String photoPath = this.getPhotoPath(index);
        Uri uri = null;
        File file = null;
        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                String assetName = uri.getLastPathSegment();
                String ext = assetName.substring(assetName.lastIndexOf("."));
                String name;
                if (forWallpaper) {
                    if (assetName != null && !"".equals(assetName)) {
                        ext = assetName.substring(assetName.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (assetName != null && !"".equals(assetName)) {
                    ext = assetName.substring(assetName.lastIndexOf("."));
                    name = assetName;
                } else {
                    name = "image";
                    ext = ".jpg";
                }

                File outDir = null;
                // API 8 and later ask the platform for the public Pictures directory; older builds
                // assemble the same path from the storage root. Both end in the same subfolder.
                if ( Build.VERSION.SDK_INT >= 8 ) {
                    outDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES
                            ),
                            File.separator + "Urban Exploration"
                    );
                }
                else {
                    outDir = new File(
                            Environment.getExternalStorageDirectory() + File.separator +
                                    "Pictures" + File.separator + "Urban Exploration"
                    );
                }
                if (!outDir.exists())
                {
                    // Creates the subfolder and any missing parents on first export.
                    outDir.mkdirs();
                }
                String outFileUrl = outDir.getAbsolutePath();
                if ( outFileUrl != null ) {
                    outFileUrl = uniqueFileUrl(outFileUrl, name, ext);
                }

                // Reset so the method returns the destination URI rather than the parsed asset
                // path.
                uri = null;
                if (outFileUrl != null) {
                    uri = Uri.parse(outFileUrl);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd gives a descriptor into the packaged asset, and
                        // copyDescriptorToFile streams it out.
                        final AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(photoPath);
                        copyDescriptorToFile(descriptor, file);
                        // The scan broadcast gets the new file indexed, which is what lets
                        // applyWallpaper's MediaStore query find its row.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.sendBroadcast(intent);
                    } catch (IOException e) {
                        // A failed copy deletes the partial file and shows a toast, but the
                        // destination URI is still returned.
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFileUrl(String basePath, String name, String ext) {
        File file = new File(basePath, name + ext);
        int i = 0;

        String result;
        for(result = name + ext; file.exists(); file = new File(basePath, result)) {
            ++i;
            result = name + i + ext;
        }

        result = "file://" + basePath + File.separator + result;
        return result;
    }

    /**
     * Copies through an 8 KB buffer until read returns -1. Errors are logged and rethrown, and the
     * finally block closes whichever streams were opened.
     */
    private static void copyDescriptorToFile(AssetFileDescriptor fileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            int size;
            inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            while((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back both in onCreate and in onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before super so it is in place while the rest of the saved state is restored.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * FragmentStatePagerAdapter saves and destroys off-screen fragments, so the live ones are
     * tracked here through fragmentRefs.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. The references are weak so this map never keeps a destroyed
         * fragment alive.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The file array sets the page count, and getItem indexes the title and caption arrays
            // by the same index, so all three must be the same length.
            return Gallery116271_Content.this.getResources().getStringArray(R.array.Gallery116271_photo_files).length;
        }

        @Override
        public final Fragment getItem(int index) {
            Resources resources = Gallery116271_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery116271_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery116271_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery116271_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Each page gets the caption state current at creation time and the activity's
                    // shared image cache.
                    return PhotoViewerFragment.newInstance("Gallery116271" + "/" + "gallery_711622_637672_116271" + "/" + photoFiles[index], photoTitles[index], photoCaptions[index], Gallery116271_Content.this.captionsVisible, Gallery116271_Content.this.imageCache);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but keeps the map entry, so the caption loop reads null for
            // this page.
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }

        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the existing fragment for this position or a new one from getItem. Any
            // old reference is cleared and replaced with one to the returned fragment.
            Object o = super.instantiateItem(container, position);
            if (o != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)o;
                WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return o;
        }
    }

    /**
     * Registered for the wallpaper-changed broadcast in onCreate.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes not started by a direct set here leave the flag false and show
            // nothing.
            if (Gallery116271_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery116271_Content.this.wallpaperPending = false;
            }

        }
    }
}
