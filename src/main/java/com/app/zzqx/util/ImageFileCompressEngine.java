/*
 * Compresses each picked image for PictureSelector in two passes. A bounds-only decode finds the
 * size, then a sampled decode is written as JPEG at quality 80 into the app's image folder. The
 * listener gets one call per source URI, with the new path, or with null when any step throws or
 * decoding fails so the original is kept.
 */
package com.app.zzqx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector 的图片压缩：长边超过 1280 的缩小，存为 jpg；压缩不了的交回原图（结果为 null）
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    private static final int MAX_SIDE = 1280;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String src = uri.toString();
            String out = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the width and height, and no pixels are allocated.
                options.inJustDecodeBounds = true;
                try (InputStream in = open(context, uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                // Doubles the sample size until the long side fits. For example, 4000×3000 gives
                // 4000, then 2000, then 1000, so inSampleSize ends at 4. If the bounds decode
                // failed, the sizes are -1 and the loop stops at once.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap;
                // The stream is opened again because the first decode consumed it.
                try (InputStream in = open(context, uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap != null) {
                    // nanoTime in the name keeps files from repeated calls apart.
                    File file = new File(AppPathUtils.INSTANCE.getImagePath() + "compress_" + System.nanoTime() + ".jpg");
                    try (OutputStream os = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    }
                    out = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            call.onCallback(src, out);
        }
    }

    private static InputStream open(Context context, Uri uri) throws Exception {
        // content and file URIs go through the ContentResolver. Any other string is treated as a
        // plain file path.
        if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
            return context.getContentResolver().openInputStream(uri);
        }
        return new FileInputStream(uri.toString());
    }
}
