package android.app.wallpaper;

/**
 * Not the app's code: a fix for the test host. Robolectric 4.18.1's ShadowWallpaperManager names
 * this Android 16 class in its fields and methods, and the SDK 35 classes lack it, so
 * WallpaperManager can't load under Robolectric at sdk 35. This empty class lets the shadow load;
 * nothing at SDK 35 uses it.
 */
public final class WallpaperDescription {
}
