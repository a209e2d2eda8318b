/*
 * Binds SettingActivity's view fields by looking up each layout id in a source view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as the source,
 * so the layout has to be set before it runs. Unbinding works once; a second call throws
 * IllegalStateException.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType also checks that the view is a TextView. The quoted field text names
   * the field in the error ButterKnife raises when an id is missing or has the wrong type.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tv_phone_hint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tv_phone_hint'", TextView.class);
    target.ll_invite = Utils.findRequiredView(source, R.id.ll_invite, "field 'll_invite'");
    target.tv_invite_hint = Utils.findRequiredViewAsType(source, R.id.tv_invite_hint, "field 'tv_invite_hint'", TextView.class);
    target.tv_wx_hint = Utils.findRequiredViewAsType(source, R.id.tv_wx_hint, "field 'tv_wx_hint'", TextView.class);
    target.ll_wx = Utils.findRequiredView(source, R.id.ll_wx, "field 'll_wx'");
    target.view_wx = Utils.findRequiredView(source, R.id.view_wx, "field 'view_wx'");
    target.ll_phone = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.tv_qq_hint = Utils.findRequiredViewAsType(source, R.id.tv_qq_hint, "field 'tv_qq_hint'", TextView.class);
    target.ll_qq = Utils.findRequiredView(source, R.id.ll_qq, "field 'll_qq'");
    target.view_qq = Utils.findRequiredView(source, R.id.view_qq, "field 'view_qq'");
    target.tv_shdz = Utils.findRequiredView(source, R.id.tv_shdz, "field 'tv_shdz'");
    target.tv_xgzl = Utils.findRequiredView(source, R.id.tv_xgzl, "field 'tv_xgzl'");
    target.tv_xgmm = Utils.findRequiredView(source, R.id.tv_xgmm, "field 'tv_xgmm'");
    target.tv_cancellation_account = Utils.findRequiredView(source, R.id.tv_cancellation_account, "field 'tv_cancellation_account'");
    target.tv_log_out = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tv_log_out'");
    target.tv_banbenhao = Utils.findRequiredViewAsType(source, R.id.tv_banbenhao, "field 'tv_banbenhao'", TextView.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.ll_banbenhao = Utils.findRequiredView(source, R.id.ll_banbenhao, "field 'll_banbenhao'");
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target serves as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared, so the activity keeps no references to its views after unbinding.
    target.tv_phone_hint = null;
    target.ll_invite = null;
    target.tv_invite_hint = null;
    target.tv_wx_hint = null;
    target.ll_wx = null;
    target.view_wx = null;
    target.ll_phone = null;
    target.tv_qq_hint = null;
    target.ll_qq = null;
    target.view_qq = null;
    target.tv_shdz = null;
    target.tv_xgzl = null;
    target.tv_xgmm = null;
    target.tv_cancellation_account = null;
    target.tv_log_out = null;
    target.tv_banbenhao = null;
    target.tv_privacy_policy = null;
    target.tv_user_agreement = null;
    target.ll_banbenhao = null;
  }
}
