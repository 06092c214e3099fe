// Stand-in for Android 16's WallpaperDescription, on the test class path only: Robolectric 4.18.1's
// ShadowWallpaperManager names it in its methods, so on SDK 35, which lacks it, WallpaperManager fails to load.
package android.app.wallpaper;

/**
 * Empty, unlike Android's class.
 */
public final class WallpaperDescription {
}
