/*
 * After an image edit is saved, hands the saved file back to PictureSelector's page by calling
 * onEditMedia with an intent that carries the file URI.
 */
package com.app.zzqx.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhongjh.imageedit.ImageEditActivity;

import java.io.File;

/**
 * 图片编辑完成：把保存的图片交回 PictureSelector 的页面，替换正在编辑的那张
 */
public class ImageEditCallback implements ImageEditActivity.OnCallListener {

    private final Fragment fragment;

    /**
     * @param fragment PictureSelector 的预览页，media 是它当前显示、正在编辑的那张
     */
    public ImageEditCallback(Fragment fragment, LocalMedia media) {
        this.fragment = fragment;
    }

    @Override
    public void onCall(String savePath) {
        // Clears the static listener first, so it fires once and stops holding this fragment.
        ImageEditActivity.onCallListener = null;
        // Nothing is handed back when the fragment is of another type or is no longer attached.
        if (fragment instanceof PictureCommonFragment && fragment.isAdded()) {
            Intent data = new Intent();
            // The file URI goes in EXTRA_OUTPUT, the extra onEditMedia reads the edited image
            // from.
            data.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePath)));
            ((PictureCommonFragment) fragment).onEditMedia(data);
        }
    }
}
