// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads the images of the image viewer (the app's MySmartGlideImageLoader implements it).
 */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /**
     * The image as a file; the viewer of this stand-in has no save button and does not ask for it.
     */
    File getImageFile(Context context, Object uri);
}
