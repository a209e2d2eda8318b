/*
 * Binds the refresh layout and list of EmailBoxNewsListActivity from the given root, or from the
 * window's decor view, and nulls them in unbind(). A missing or mistyped view fails at bind time,
 * and a second unbind() throws.
 */
package com.app.zzqx;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EmailBoxNewsListActivity_ViewBinding implements Unbinder {
  private EmailBoxNewsListActivity target;

  public EmailBoxNewsListActivity_ViewBinding(EmailBoxNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailBoxNewsListActivity_ViewBinding(EmailBoxNewsListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmailBoxNewsListActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
