/*
 * Copies the chosen video named by the path extra into the app's video folder, under a name
 * stamped with the current time. It then finishes with RESULT_OK and the copy's absolute path in
 * the data extra. If the copy throws, it finishes with RESULT_CANCELED instead.
 */
package com.app.zzqx;

import android.content.Intent;

import com.app.zzqx.util.AppPathUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 视频编辑：extra path 是选中的视频。剪辑、转码是播放渲染的事，这里不重做：把视频存进
 * AppPathUtils.getVideoPath()（发帖页关闭时清空）后，RESULT_OK 带 data = 保存的路径返回；存不了时取消
 */
public class VideoEditorActivity extends AppActivity {

    @Override
    public void initDataM() {
        String path = getIntent().getStringExtra("path");
        // The millisecond timestamp varies the name per call; Files.copy throws if the target
        // already exists.
        File out = new File(AppPathUtils.INSTANCE.getVideoPath() + "editor_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(new File(path).toPath(), out.toPath());
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
