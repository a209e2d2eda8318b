/*
 * Plays one product video in a VideoView with the standard controller. setVideoUrl supplies the
 * address, and initViewM sets it on the player and starts playback at once. Playback is paused
 * when the fragment pauses or is marked not visible to the user, and the player is released when
 * the fragment is destroyed; nothing here resumes it.
 */
package com.app.zzqx.page.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.AppFragment;
import com.app.zzqx.R;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class MallGoodsDetaVideoFragment extends AppFragment {

    @BindView(R.id.player)
    VideoView videoView;


    /**
     * An empty string by default, so the player is given an empty URL if setVideoUrl is not called
     * before initViewM.
     */
    String videoUrl="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mall_goods_deta_video_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
    public MallGoodsDetaVideoFragment setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }
    @Override
    public void initViewM(View cache_v) {
        super.initViewM(cache_v);

        videoView.setUrl(videoUrl);
        StandardVideoController controller = new StandardVideoController(getContext());
        // The default controls get an empty title, and false marks the stream as not live, so
        // seeking stays available.
        controller.addDefaultControlComponent("", false);
        videoView.setVideoController(controller);
        videoView.start();
    }




    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy() so that it is freed while the bound view
        // is still set.
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    /**
     * 可以用来判断当前fragment的状态
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before the view is bound, and the player is
        // paused only while it is playing.
        if (!isVisibleToUser && videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

}
