/*
 * A Glide transformation that centre-crops like CenterCrop and then rounds the corners, with the
 * radius given in dp.
 */
package com.app.zzqx.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆角图片，radius 单位 dp
 */
public class GlideRoundTransform extends CenterCrop {

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to px with the system density and truncates, so 5 dp at density 3 gives 15
        // px.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded at the final output size.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the disk cache key, so images rounded with different radii are
        // cached separately.
        messageDigest.update(("GlideRoundTransform" + radius).getBytes(CHARSET));
    }
}
