package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this class of SDK 36 in its methods, and
 * SDK 35's android-all lacks it: without it, no WallpaperManager call runs under Robolectric.
 */
public final class WallpaperDescription {
}
