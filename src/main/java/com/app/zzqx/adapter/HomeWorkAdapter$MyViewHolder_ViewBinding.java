/*
 * Wires the text and image fields of HomeWorkAdapter.MyViewHolder to views in a row and clears
 * them again. The constructor looks up each field by id in source and casts it, failing if a view
 * is absent or of another type. unbind drops the holder and nulls every field the constructor set,
 * and it may run only once per binding.
 */
package com.app.zzqx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;

/**
 * Binds HomeWorkAdapter.MyViewHolder's views from the row.
 */
public class HomeWorkAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeWorkAdapter.MyViewHolder target;

  public HomeWorkAdapter$MyViewHolder_ViewBinding(HomeWorkAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivZfIcon = Utils.findRequiredViewAsType(source, R.id.iv_zf_icon, "field 'ivZfIcon'", ImageView.class);
    target.tvZfTitle = Utils.findRequiredViewAsType(source, R.id.tv_zf_title, "field 'tvZfTitle'", TextView.class);
    target.tvZfFrom = Utils.findRequiredViewAsType(source, R.id.tv_zf_from, "field 'tvZfFrom'", TextView.class);
    target.tvZfTime = Utils.findRequiredViewAsType(source, R.id.tv_zf_time, "field 'tvZfTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWorkAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call is caught by the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivZfIcon = null;
    target.tvZfTitle = null;
    target.tvZfFrom = null;
    target.tvZfTime = null;
  }
}
