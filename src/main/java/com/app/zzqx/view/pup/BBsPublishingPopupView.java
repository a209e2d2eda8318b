/*
 * Lists the forum boards as rows of text and remembers which one is picked. Before showing, the
 * caller supplies the list and the current choice through the setters. beforeShow draws one row
 * per board and marks the row at chooseIndex. A tap stores that row's position and closes the
 * popup, and getChooseForumPlate maps the stored position back to its board.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.zzqx.R;
import com.app.zzqx.bean.ForumPlateListBean;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

/**
 * 发帖选板块：在标题栏下面展开板块列表，选中的标红，点一个板块选中并关闭
 */
public class BBsPublishingPopupView extends BasePopupView {

    private List<ForumPlateListBean> forumPlateListBeans;
    /**
     * -1 means nothing is chosen. Any other value must be a valid index into the list, or
     * getChooseForumPlate throws.
     */
    private int chooseIndex = -1;

    public BBsPublishingPopupView(@NonNull Context context) {
        super(context);
    }

    public void setForumPlateListBeans(List<ForumPlateListBean> forumPlateListBeans) {
        this.forumPlateListBeans = forumPlateListBeans;
    }

    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    /**
     * 选中的板块，没选时为 null
     */
    public ForumPlateListBean getChooseForumPlate() {
        return chooseIndex == -1 ? null : forumPlateListBeans.get(chooseIndex);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bbs_publishing_popup_view;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        LinearLayout llPlates = findViewById(R.id.ll_plates);
        // Rows are rebuilt from scratch on every showing, so reopening does not pile up copies.
        llPlates.removeAllViews();
        for (int i = 0; i < forumPlateListBeans.size(); i++) {
            // A per-row copy of the loop counter for the click handler to capture.
            int index = i;
            TextView tvName = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.bbs_publishing_popup_item, llPlates, false);
            tvName.setText(forumPlateListBeans.get(i).getName());
            // The row at chooseIndex gets the highlight colour and every other row the normal one;
            // with -1, no row matches.
            tvName.setTextColor(i == chooseIndex ? Color.parseColor("#DF1A00") : Color.parseColor("#333333"));
            tvName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before dismissing, so anything that reads
                    // getChooseForumPlate once the popup closes sees the new pick.
                    chooseIndex = index;
                    dismiss();
                }
            });
            llPlates.addView(tvName);
        }
    }
}
