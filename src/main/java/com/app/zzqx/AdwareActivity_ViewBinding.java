/*
 * Binds the banner and time text views of an AdwareActivity to its fields when constructed and
 * clears them again in unbind. The one-argument constructor looks the views up under the window's
 * decor view, and unbind may run only once because a second call throws.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class AdwareActivity_ViewBinding implements Unbinder {
  private AdwareActivity target;

  public AdwareActivity_ViewBinding(AdwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdwareActivity_ViewBinding(AdwareActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AdwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tv_time = null;
  }
}
