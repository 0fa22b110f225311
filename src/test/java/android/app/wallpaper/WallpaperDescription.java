// Host workaround, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36
// class, which SDK 35 lacks; an empty class lets WallpaperManager load under sdk=35.
package android.app.wallpaper;

/**
 * Has no members; only that the class exists on the test classpath matters.
 */
public class WallpaperDescription {
}
