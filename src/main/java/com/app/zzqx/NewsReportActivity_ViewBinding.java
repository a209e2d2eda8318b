/*
 * Looks up the report screen's views in a given root view, stores them in the activity's fields,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the root. The two-argument constructor does the lookups: ten row and radio-button pairs,
 * plus the content input and the confirm button. Each binding can be unbound only once, because
 * unbind drops its reference to the activity before it nulls the fields.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private NewsReportActivity target;

  public NewsReportActivity_ViewBinding(NewsReportActivity target) {
    // Passes the window's decor view, so every id is searched in the activity's whole content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public NewsReportActivity_ViewBinding(NewsReportActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source, and the AsType variants also
    // throw if the view is not of the given class. A layout missing any of these views therefore
    // fails here rather than later with a null field.
    target.rl_1 = Utils.findRequiredView(source, R.id.rl_1, "field 'rl_1'");
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rl_2 = Utils.findRequiredView(source, R.id.rl_2, "field 'rl_2'");
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.rl_3 = Utils.findRequiredView(source, R.id.rl_3, "field 'rl_3'");
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rl_4 = Utils.findRequiredView(source, R.id.rl_4, "field 'rl_4'");
    target.rb_4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb_4'", RadioButton.class);
    target.rl_5 = Utils.findRequiredView(source, R.id.rl_5, "field 'rl_5'");
    target.rb_5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb_5'", RadioButton.class);
    target.rl_6 = Utils.findRequiredView(source, R.id.rl_6, "field 'rl_6'");
    target.rb_6 = Utils.findRequiredViewAsType(source, R.id.rb_6, "field 'rb_6'", RadioButton.class);
    target.rl_7 = Utils.findRequiredView(source, R.id.rl_7, "field 'rl_7'");
    target.rb_7 = Utils.findRequiredViewAsType(source, R.id.rb_7, "field 'rb_7'", RadioButton.class);
    target.rl_8 = Utils.findRequiredView(source, R.id.rl_8, "field 'rl_8'");
    target.rb_8 = Utils.findRequiredViewAsType(source, R.id.rb_8, "field 'rb_8'", RadioButton.class);
    target.rl_9 = Utils.findRequiredView(source, R.id.rl_9, "field 'rl_9'");
    target.rb_9 = Utils.findRequiredViewAsType(source, R.id.rb_9, "field 'rb_9'", RadioButton.class);
    target.rl_10 = Utils.findRequiredView(source, R.id.rl_10, "field 'rl_10'");
    target.rb_10 = Utils.findRequiredViewAsType(source, R.id.rb_10, "field 'rb_10'", RadioButton.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsReportActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be released while the activity object itself may still
    // be referenced.
    target.rl_1 = null;
    target.rb_1 = null;
    target.rl_2 = null;
    target.rb_2 = null;
    target.rl_3 = null;
    target.rb_3 = null;
    target.rl_4 = null;
    target.rb_4 = null;
    target.rl_5 = null;
    target.rb_5 = null;
    target.rl_6 = null;
    target.rb_6 = null;
    target.rl_7 = null;
    target.rb_7 = null;
    target.rl_8 = null;
    target.rb_8 = null;
    target.rl_9 = null;
    target.rb_9 = null;
    target.rl_10 = null;
    target.rb_10 = null;
    target.et_content = null;
    target.tv_confirm = null;
  }
}
