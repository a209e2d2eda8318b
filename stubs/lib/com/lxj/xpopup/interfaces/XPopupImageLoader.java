// Stand-in for the XPopup library (not served here): only the members this app calls, written from its calls.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/**
 * Loads the images of the image viewer (the app's MySmartGlideImageLoader implements it).
 */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
