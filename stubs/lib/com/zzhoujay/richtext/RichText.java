// Stand-in for the RichText library (not served here): only the members this app calls, written from its calls.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

/**
 * The app renders nothing with RichText; it only sets the cache up and releases it.
 */
public class RichText {
    /**
     * Makes the folder under the app's cache where RichText keeps downloaded images.
     */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "_rt").mkdirs();
    }

    /**
     * Releases what RichText holds in memory: nothing, as nothing was rendered.
     */
    public static void recycle() {
    }
}
