package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18's ShadowWallpaperManager names this API 36 class in a method signature, and
 * android-all 35 (sdk=35 here) lacks it, so WallpaperManager could not even be initialised. Nothing uses it.
 */
public final class WallpaperDescription {
}
