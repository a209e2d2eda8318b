/*
 * Binds the views of an EmailBoxDetailActivity to its fields and clears them in unbind. Text
 * views, the recycler view and the refresh layout are looked up with a type check. The ll_ and rl_
 * panels are fetched as plain views with findRequiredView, which only checks that the id exists. A
 * missing id or a failed cast throws during construction and names the field.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EmailBoxDetailActivity_ViewBinding implements Unbinder {
  private EmailBoxDetailActivity target;

  public EmailBoxDetailActivity_ViewBinding(EmailBoxDetailActivity target) {
    // With no given root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EmailBoxDetailActivity_ViewBinding(EmailBoxDetailActivity target, View source) {
    this.target = target;

    // The type passed to each lookup must match the layout's widget. For example, tv_name must be
    // a TextView or a subclass, or construction throws.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_at_time = Utils.findRequiredViewAsType(source, R.id.tv_at_time, "field 'tv_at_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
    target.tv_at_scene = Utils.findRequiredViewAsType(source, R.id.tv_at_scene, "field 'tv_at_scene'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_complaints_type = Utils.findRequiredViewAsType(source, R.id.tv_complaints_type, "field 'tv_complaints_type'", TextView.class);
    // From here on, views are returned as View with no cast, so these fields accept any widget
    // under their ids.
    target.ll_op = Utils.findRequiredView(source, R.id.ll_op, "field 'll_op'");
    target.rl_op_left = Utils.findRequiredView(source, R.id.rl_op_left, "field 'rl_op_left'");
    target.rl_op_right = Utils.findRequiredView(source, R.id.rl_op_right, "field 'rl_op_right'");
    target.ll_show = Utils.findRequiredView(source, R.id.ll_show, "field 'll_show'");
    target.ll_not_showing = Utils.findRequiredView(source, R.id.ll_not_showing, "field 'll_not_showing'");
    target.ll_forwarding = Utils.findRequiredView(source, R.id.ll_forwarding, "field 'll_forwarding'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_tousu = Utils.findRequiredView(source, R.id.ll_tousu, "field 'll_tousu'");
    target.ll_fujian = Utils.findRequiredView(source, R.id.ll_fujian, "field 'll_fujian'");
  }

  @Override
  public void unbind() {
    EmailBoxDetailActivity target = this.target;
    // Throws on a second call, because the binding keeps no target after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-one bound fields is set to null, matching the assignments in the
    // constructor.
    target.recycler_view = null;
    target.tv_name = null;
    target.tv_reply = null;
    target.refresh = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_at_time = null;
    target.tv_content = null;
    target.tv_realname = null;
    target.tv_at_scene = null;
    target.tv_address = null;
    target.tv_complaints_type = null;
    target.ll_op = null;
    target.rl_op_left = null;
    target.rl_op_right = null;
    target.ll_show = null;
    target.ll_not_showing = null;
    target.ll_forwarding = null;
    target.ll_content = null;
    target.ll_tousu = null;
    target.ll_fujian = null;
  }
}
