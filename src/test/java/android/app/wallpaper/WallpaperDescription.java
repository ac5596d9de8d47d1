package android.app.wallpaper;

/**
 * Empty on purpose: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35
 * lacks, so any use of WallpaperManager fails without it.
 */
public class WallpaperDescription {
}
