/*
 * Lists the member's posts from forum/my_posts using the forum row layout and the forum list's
 * binding, with paging from MemberListActivity. MyCollectActivity reuses this class with another
 * endpoint and title.
 */
package com.app.zzqx;

import com.app.zzqx.adapter.ForumFragmentAdapter;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ForumHotListBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的帖子：自己发的帖子，审核中的标出（forum/my_posts）。我的收藏、我的审核用同样的列表，换接口和标题
 */
public class MyBbsActivity extends MemberListActivity<ForumHotListBean> {

    @Override
    protected String listPath() {
        return "forum/my_posts";
    }

    @Override
    protected int itemLayout() {
        return R.layout.forum_fragment_item;
    }

    @Override
    protected Type listType() {
        return new TypeToken<BaseBean<List<ForumHotListBean>>>() {
        }.getType();
    }

    /**
     * 绑定一行帖子
     */
    @Override
    protected void bindItem(BaseViewHolder helper, ForumHotListBean bean) {
        // Binding goes through ForumFragmentAdapter.bindPost on the row view, so these rows look
        // and behave like the forum list.
        ForumFragmentAdapter.bindPost(helper.itemView, bean);
    }

    @Override
    public String barTitleM() {
        return "我的帖子";
    }
}
