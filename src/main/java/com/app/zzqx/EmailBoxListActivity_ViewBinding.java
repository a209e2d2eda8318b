/*
 * Binds the views of EmailBoxListActivity's layout into that activity's fields, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument form
 * searches any root it is given. Each lookup fails with an exception naming the field if the id is
 * absent or the view has another type. unbind() nulls the fields so the activity no longer holds
 * the views, and it may run only once.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EmailBoxListActivity_ViewBinding implements Unbinder {
  private EmailBoxListActivity target;

  public EmailBoxListActivity_ViewBinding(EmailBoxListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailBoxListActivity_ViewBinding(EmailBoxListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundedImageView.class);
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_introduce_1 = Utils.findRequiredViewAsType(source, R.id.tv_introduce_1, "field 'tv_introduce_1'", TextView.class);
    target.ll_type1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'll_type1'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmailBoxListActivity target = this.target;
    // target marks a live binding and is null after the first unbind, so a repeated call fails
    // here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.iv_img = null;
    target.tv_name_1 = null;
    target.tv_introduce_1 = null;
    target.ll_type1 = null;
    target.ll_content = null;
  }
}
