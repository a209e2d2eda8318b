/*
 * Shows collected posts from forum/my_collect. It keeps MyBbsActivity's row layout, type and
 * binding and changes only the endpoint and title.
 */
package com.app.zzqx;

/**
 * 我的收藏：收藏的帖子（forum/my_collect）
 */
public class MyCollectActivity extends MyBbsActivity {

    @Override
    protected String listPath() {
        return "forum/my_collect";
    }

    @Override
    public String barTitleM() {
        return "我的收藏";
    }
}
