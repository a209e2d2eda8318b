/*
 * Connects twenty-two views of the BBSPublishingActivity layout to the activity's fields and
 * releases them in unbind. The constructor runs each lookup in order and stops at the first id
 * that is absent or whose view cannot be cast, throwing with the field name in the message. Fields
 * assigned before that point stay set. unbind drops its activity reference first and then nulls
 * every field, so the binding no longer holds the activity or its views.
 */
package com.app.zzqx;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.zzqx.R;
import com.yyp.editor.RichEditor;
import com.yyp.editor.widget.EditorOpMenuView;

/**
 * Binds the views of BBSPublishingActivity and clears them on unbind.
 */
public class BBSPublishingActivity_ViewBinding implements Unbinder {
  private BBSPublishingActivity target;

  public BBSPublishingActivity_ViewBinding(BBSPublishingActivity target) {
    // Uses the decor view as the search root, which covers the whole window including the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BBSPublishingActivity_ViewBinding(BBSPublishingActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llRelease = Utils.findRequiredViewAsType(source, R.id.ll_release, "field 'llRelease'", LinearLayout.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tvPlate'", TextView.class);
    // Requested as plain View, so any view type under ll_choose, pup_bg, rl_switch, root_view,
    // ll_choose_user or ll_boew passes the type check.
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", View.class);
    target.pupBg = Utils.findRequiredViewAsType(source, R.id.pup_bg, "field 'pupBg'", View.class);
    target.etTilie = Utils.findRequiredViewAsType(source, R.id.et_tilie, "field 'etTilie'", EditText.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    // RichEditor and EditorOpMenuView come from the editor library. The cast fails if the layout
    // puts another widget under editor or editor_op_menu_view.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.mEditorOpMenuView = Utils.findRequiredViewAsType(source, R.id.editor_op_menu_view, "field 'mEditorOpMenuView'", EditorOpMenuView.class);
    target.rl_switch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rl_switch'", View.class);
    target.ivEmo = Utils.findRequiredViewAsType(source, R.id.iv_emo, "field 'ivEmo'", ImageView.class);
    target.ivInputMethod = Utils.findRequiredViewAsType(source, R.id.iv_input_method, "field 'ivInputMethod'", ImageView.class);
    target.et_emoji = Utils.findRequiredViewAsType(source, R.id.et_emoji, "field 'et_emoji'", EditText.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", View.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    // The layout must place a NestedScrollView or a subclass under this id, otherwise the cast
    // throws.
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    target.ll_choose_user = Utils.findRequiredViewAsType(source, R.id.ll_choose_user, "field 'll_choose_user'", View.class);
    target.tv_bbs_poster = Utils.findRequiredViewAsType(source, R.id.tv_bbs_poster, "field 'tv_bbs_poster'", TextView.class);
    target.ll_boew = Utils.findRequiredViewAsType(source, R.id.ll_boew, "field 'll_boew'", View.class);
  }

  @Override
  public void unbind() {
    BBSPublishingActivity target = this.target;
    // A second unbind throws here instead of nulling fields on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added above needs a matching
    // line here.
    target.tvCancel = null;
    target.llRelease = null;
    target.tv_release = null;
    target.tvPlate = null;
    target.llChoose = null;
    target.pupBg = null;
    target.etTilie = null;
    target.ivCover = null;
    target.mEditor = null;
    target.mEditorOpMenuView = null;
    target.rl_switch = null;
    target.ivEmo = null;
    target.ivInputMethod = null;
    target.et_emoji = null;
    target.root_view = null;
    target.et_content = null;
    target.ivImg = null;
    target.ivVideo = null;
    target.nested_scroll_view = null;
    target.ll_choose_user = null;
    target.tv_bbs_poster = null;
    target.ll_boew = null;
  }
}
