package android.app.wallpaper;

/**
 * Stand-in for the host's missing SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager names
 * it and android-all 15 lacks it, so without it every WallpaperManager call fails under the host.
 * Its sandbox loads this empty class from the test classpath instead.
 */
public class WallpaperDescription {
}
