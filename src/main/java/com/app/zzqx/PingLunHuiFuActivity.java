/*
 * Reuses the inherited reply list screen, loading it from article/my_comments under the title
 * 新闻评论.
 */
package com.app.zzqx;

/**
 * 新闻评论：自己在新闻下的评论和新闻标题（article/my_comments）
 */
public class PingLunHuiFuActivity extends MyBBSReplyListActivity {

    @Override
    protected String listPath() {
        return "article/my_comments";
    }

    @Override
    public String barTitleM() {
        return "新闻评论";
    }
}
