/*
 * Wires PersonalSignatureActivity's title and text fields, and sends clicks on back and tv_modify
 * to its onViewClick. Both listeners are DebouncingOnClickListener instances. The views holding
 * them are kept in fields so that unbind can detach the listeners. unbind clears target first, so
 * calling it twice throws IllegalStateException.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalSignatureActivity_ViewBinding implements Unbinder {
  private PersonalSignatureActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View backView;

  private View tvModifyView;

  public PersonalSignatureActivity_ViewBinding(PersonalSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSignatureActivity_ViewBinding(final PersonalSignatureActivity target,
      View source) {
    this.target = target;

    // Reused for each click-bound lookup, then copied into its own field.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.etPersonalSignature = Utils.findRequiredViewAsType(source, R.id.et_personalSignature, "field 'etPersonalSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
    // handled, in addition to the activity's own Utils.isFastClick() check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onViewClick'");
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.etPersonalSignature = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // cleared target.
    backView.setOnClickListener(null);
    backView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
  }
}
