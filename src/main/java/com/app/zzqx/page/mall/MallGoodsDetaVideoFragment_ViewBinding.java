/*
 * Binds the fragment's videoView field to the R.id.player view when constructed, and clears it on
 * unbind. The lookup fails if the view is missing or not a VideoView.
 */
package com.app.zzqx.page.mall;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

import xyz.doikki.videoplayer.player.VideoView;

public class MallGoodsDetaVideoFragment_ViewBinding implements Unbinder {
  private MallGoodsDetaVideoFragment target;

  @UiThread
  public MallGoodsDetaVideoFragment_ViewBinding(MallGoodsDetaVideoFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    MallGoodsDetaVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw IllegalStateException instead of
    // silently doing nothing.
    this.target = null;

    target.videoView = null;
  }
}
