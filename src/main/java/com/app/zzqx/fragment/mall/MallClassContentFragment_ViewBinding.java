/*
 * Links MallClassContentFragment's recycler_view field to the view with that id in the inflated
 * layout, failing if it is missing or of another type. unbind clears the field, and a second
 * unbind throws IllegalStateException.
 */
package com.app.zzqx.fragment.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

public class MallClassContentFragment_ViewBinding implements Unbinder {
  private MallClassContentFragment target;

  public MallClassContentFragment_ViewBinding(MallClassContentFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MallClassContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
