// Stand-in for the yyp RichEditor library (not served here): only the members this app calls, written from its calls.
package com.yyp.editor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yyp.editor.RichEditor;
import com.yyp.editor.bean.MaterialsMenuBean;
import com.yyp.editor.config.MaterialsMenuType;
import com.yyp.editor.interfaces.OnMaterialsItemClickListener;

/**
 * A bar with the emoji button (its label shows "键盘" while the emoji panel is up) and a "+" that
 * opens the materials menu below it: image, link and video. Each button hands its
 * MaterialsMenuBean to the listener. Closing the menu with "+" gives the focus back to the editor.
 */
public class EditorOpMenuView extends LinearLayout {

    private final TextView mEmojiButton;
    private final LinearLayout mMaterialsMenu;
    private RichEditor mRichEditor;
    private OnMaterialsItemClickListener mListener;

    public EditorOpMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mEmojiButton = addButton(bar, "表情", MaterialsMenuType.EMOJI);
        TextView more = addButton(bar, "+", null);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = mMaterialsMenu.getVisibility() != VISIBLE;
                displayMaterialsMenuView(show);
                if (!show && mRichEditor != null) {
                    mRichEditor.focusEditor();
                }
            }
        });
        addView(bar);
        mMaterialsMenu = new LinearLayout(context);
        addButton(mMaterialsMenu, "图片", MaterialsMenuType.LOCAL_IMAGE);
        addButton(mMaterialsMenu, "链接", MaterialsMenuType.LOCAL_LIANJIE);
        addButton(mMaterialsMenu, "视频", MaterialsMenuType.LOCAL_VIDEO);
        mMaterialsMenu.setVisibility(GONE);
        addView(mMaterialsMenu);
    }

    private TextView addButton(LinearLayout row, String text, final MaterialsMenuType type) {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        if (type != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMaterialsItemClick(new MaterialsMenuBean(type));
                    }
                }
            });
        }
        row.addView(button);
        return button;
    }

    public void displayMaterialsMenuView(boolean display) {
        mMaterialsMenu.setVisibility(display ? VISIBLE : GONE);
    }

    public void setEmoji2Input() {
        mEmojiButton.setText("键盘");
    }

    public void setInput2Emoji() {
        mEmojiButton.setText("表情");
    }

    public void setRichEditor(RichEditor richEditor) {
        mRichEditor = richEditor;
    }

    public void setOnMaterialsItemClickListener(OnMaterialsItemClickListener listener) {
        mListener = listener;
    }
}
