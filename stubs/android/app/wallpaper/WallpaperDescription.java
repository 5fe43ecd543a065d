// Stand-in for the platform class android.app.wallpaper.WallpaperDescription (API 36), for the
// Robolectric host only: Robolectric 4.18.1's ShadowWallpaperManager declares fields and methods of
// this type, and the SDK 35 android-all jar lacks it, so without it WallpaperManager cannot even be
// loaded under Robolectric. Nothing in the app uses it; the shadow only ever stores null here.
package android.app.wallpaper;

public final class WallpaperDescription {
}
