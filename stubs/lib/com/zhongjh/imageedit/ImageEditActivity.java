// Stand-in for the zhongjh image editor (not served here): only the members this app calls, written from its calls.
package com.zhongjh.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the image given by IMAGE_PATH (a file path) or IMAGE_URI to IMAGE_SAVE_PATH unchanged (the
 * editing itself is a renderer and is not rebuilt), hands the saved path to {@link #onCallListener}
 * and finishes with RESULT_OK. If the image can't be read or written it finishes cancelled,
 * without calling the listener.
 */
public class ImageEditActivity extends Activity {

    /**
     * Gets the path of the saved image.
     */
    public interface OnCallListener {
        void onCall(String savePath);
    }

    public static OnCallListener onCallListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra("EXTRA_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        String imagePath = intent.getStringExtra("IMAGE_PATH");
        Uri imageUri = intent.getParcelableExtra("IMAGE_URI");
        String savePath = intent.getStringExtra("IMAGE_SAVE_PATH");
        File saveFile = new File(savePath);
        saveFile.getParentFile().mkdirs();
        try (InputStream in = imagePath != null ? new FileInputStream(imagePath)
                : "content".equals(imageUri.getScheme()) ? getContentResolver().openInputStream(imageUri)
                : new FileInputStream(imageUri.getPath());
             OutputStream out = new FileOutputStream(saveFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (onCallListener != null) {
            onCallListener.onCall(savePath);
        }
        setResult(RESULT_OK);
        finish();
    }
}
