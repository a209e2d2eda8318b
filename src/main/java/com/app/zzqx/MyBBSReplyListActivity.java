/*
 * Lists the member's comments on posts from forum/my_comments; each row shows the post title, the
 * comment text and a shortened time. Paging comes from MemberListActivity, and pageType only picks
 * the bar title.
 */
package com.app.zzqx;

import android.widget.TextView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MyCommentBean;
import com.app.zzqx.util.TimeCut;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 帖子评论（pageType 1）：自己在帖子下的评论和帖子标题（forum/my_comments）。新闻评论用同样的列表，换接口和标题
 */
public class MyBBSReplyListActivity extends MemberListActivity<MyCommentBean> {

    private int pageType;

    @Override
    public void initParameterM() {
        super.initParameterM();
        // Defaults to 1, so a launch without the extra still gets the post-comments title.
        pageType = getIntent().getIntExtra("pageType", 1);
    }

    @Override
    protected String listPath() {
        return "forum/my_comments";
    }

    @Override
    protected int itemLayout() {
        return R.layout.my_comment_item;
    }

    @Override
    protected Type listType() {
        // The anonymous TypeToken keeps the full generic type, so Gson builds MyCommentBean items.
        return new TypeToken<BaseBean<List<MyCommentBean>>>() {
        }.getType();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, MyCommentBean bean) {
        ((TextView) helper.getView(R.id.tv_content)).setText(bean.getContent());
        ((TextView) helper.getView(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) helper.getView(R.id.tv_time)).setText(TimeCut.INSTANCE.cut(bean.getCreate_time()));
    }

    @Override
    public String barTitleM() {
        // Any pageType other than 1 leaves the bar title empty.
        return pageType == 1 ? "帖子评论" : "";
    }
}
