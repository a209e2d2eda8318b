/*
 * Plays the videoUrl extra in a player with the standard controller, showing the title extra in
 * the controller and in the bar. Playback starts when data is initialised, pauses when the
 * activity pauses, and the player is released on destroy.
 */
package com.app.zzqx;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频播放，extras：videoUrl、title
 */
public class VideoPlayerActivity extends AppActivity {

    private VideoView videoView;

    @Override
    public void initDataM() {
        videoView = findViewById(R.id.video_view);
        StandardVideoController controller = new StandardVideoController(this);
        // The title goes into the controller's default components as well as the bar title.
        controller.addDefaultControlComponent(getIntent().getStringExtra("title"), false);
        videoView.setVideoController(controller);
        videoView.setUrl(getIntent().getStringExtra("videoUrl"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when it does not handle it does the activity
        // close.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public int initVariableIdM() {
        return R.layout.video_player_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return getIntent().getStringExtra("title");
    }
}
