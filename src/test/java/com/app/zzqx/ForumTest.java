/*
 * Checks the forum tab and a member's own forum screens against the server's seeded data. The
 * tab's adapter exposes its bean list, and the tests wait on that list's size after each load,
 * reading item types and titles straight from it. Result codes MainActivity receives,
 * Utils.REFRECODE after login and Utils.REGISTER_BBS after publishing, are fed in with
 * receiveResult only after a post is added on the server, so only a reload can make that post
 * appear.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.adapter.ForumFragmentAdapter;
import com.app.zzqx.bean.ForumHotListBean;
import com.app.zzqx.util.Utils;

import org.junit.Test;

import java.util.List;

import standin.ForumApi;

/**
 * The forum tab (plates, hot posts, ad, paging, publish button) and the member's own lists.
 */
public class ForumTest extends ForumAppTest {

    @Test
    public void forumTabShowsPlatesHotPostsAndAdAndPagesOn() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_forum);
        View forum = forumView(main);
        RecyclerView list = forum.findViewById(R.id.recyclerView);
        List<ForumHotListBean> beans = ((ForumFragmentAdapter) list.getAdapter()).getContentBeans();
        // Page 1 is 12 beans: 1 plate row, 10 hot posts and 1 ad.
        waitFor(() -> beans.size() == 12);
        assertEquals("社区", ((TextView) forum.findViewById(R.id.tv_title)).getText().toString());

        // Row 0: every plate in one row; then 10 hot posts, the latest activity first; then the ad.
        assertEquals(1, beans.get(0).getItemType());
        ViewGroup plates = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_plates);
        // All 4 plates sit in ll_plates, the first being 民生热点.
        assertEquals(4, plates.getChildCount());
        assertEquals("民生热点", ((TextView) plates.getChildAt(0)).getText().toString());
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("渠江边的早市开张了", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("民生热点", ((TextView) first.findViewById(R.id.tv_plate)).getText().toString());
        // Item type 1 marks the plate row, 2 the ad, and 0 an ordinary post.
        assertEquals(2, beans.get(11).getItemType());
        assertEquals("https://www.app-site.example/forum/ad.html", beans.get(11).getUrl());

        // A pull up at the end loads page 2: the last 2 published posts, no ad under 8 posts.
        list.scrollToPosition(11);
        // The pull-up is only sent once the list cannot scroll further down, so it acts at the
        // list's end.
        waitFor(() -> !list.canScrollVertically(1));
        pullUp(forum.findViewById(R.id.refresh));
        // 12 + 2 = 14, and the last bean has type 0, so no ad follows these 2 posts.
        waitFor(() -> beans.size() == 14);
        assertEquals(0, beans.get(13).getItemType());
        // On neither page is there the post still waiting for review.
        for (ForumHotListBean bean : beans) {
            assertFalse("等待审核的帖子".equals(bean.getTitle()));
        }

        // The ad opens its link.
        list.scrollToPosition(11);
        // Page 2 was appended after the ad, so position 11 is still the ad.
        waitFor(() -> list.getLayoutManager().findViewByPosition(11) != null);
        click(list.getLayoutManager().findViewByPosition(11));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app-site.example/forum/ad.html", web.getStringExtra("url"));
    }

    /**
     * As a guest, publish opens login; after login, REFRECODE reloads the tab, and after
     * publishing, REGISTER_BBS does, each shown by a new post at index 1, right under the plate
     * row.
     */
    @Test
    public void publishButtonSendsGuestToLoginAndMemberToPublishingAndReloads() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_forum);
        View forum = forumView(main);
        RecyclerView list = forum.findViewById(R.id.recyclerView);
        List<ForumHotListBean> beans = ((ForumFragmentAdapter) list.getAdapter()).getContentBeans();
        waitFor(() -> beans.size() == 12);

        click(forum.findViewById(R.id.iv_right));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login(main, "13800000002");
        addPost("登录后看到的新帖");
        shadowOf(main).receiveResult(login, Utils.REFRECODE, null);
        waitFor(() -> beans.size() > 1 && "登录后看到的新帖".equals(beans.get(1).getTitle()));

        click(forum.findViewById(R.id.iv_right));
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(BBSPublishingActivity.class.getName(), publish.getComponent().getClassName());
        addPost("发帖回来看到的新帖");
        shadowOf(main).receiveResult(publish, Utils.REGISTER_BBS, null);
        waitFor(() -> beans.size() > 1 && "发帖回来看到的新帖".equals(beans.get(1).getTitle()));
    }

    /**
     * Member 2's lists: 9 posts, the first still waiting and so marked, the second not; comments
     * on posts (pageType 1), replies, and collected posts; the review list refuses a non-admin
     * with a toast.
     */
    @Test
    public void myListsShowTheMembersOwnItems() {
        Activity any = start(MainActivity.class);
        login(any, "13800000002");

        RecyclerView posts = start(MyBbsActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> posts.getAdapter().getItemCount() == 9);
        assertEquals("等待审核的帖子", rowText(posts, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, row(posts, 0).findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, row(posts, 1).findViewById(R.id.tv_state).getVisibility());

        Intent intent = new Intent().putExtra("pageType", 1);
        Activity replies = start(MyBBSReplyListActivity.class, intent);
        RecyclerView comments = replies.findViewById(R.id.recycler_view);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("帖子评论", text(replies, R.id.tv_title));
        // A comment row shows the comment and the title of the post it belongs to.
        assertEquals("早上几点开门？", rowText(comments, 0, R.id.tv_content));
        assertEquals("渠江边的早市开张了", rowText(comments, 0, R.id.tv_title));

        RecyclerView news = start(PingLunHuiFuActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> news.getAdapter().getItemCount() == 2);
        assertEquals("出行方便多了", rowText(news, 0, R.id.tv_content));

        RecyclerView collect = start(MyCollectActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> collect.getAdapter().getItemCount() == 2);
        assertEquals("黄花菜怎么做好吃", rowText(collect, 0, R.id.tv_title));

        // Only an admin gets the review list.
        start(BbsMyReviewActivity.class);
        waitForToast("没有权限");
    }

    /**
     * The admin's review list holds the one waiting post, id 13; approving it stores status 1 on
     * the server and leaves the list empty with its no-data layout.
     */
    @Test
    public void adminApprovesAWaitingPost() {
        Activity any = start(MainActivity.class);
        login(any, "13800000001");
        Activity review = start(BbsMyReviewActivity.class);
        RecyclerView list = review.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("等待审核的帖子", rowText(list, 0, R.id.tv_title));

        // Tapping the row asks for confirmation, and 确定 approves.
        click(row(list, 0));
        click(viewWithText(review, "确定"));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, server.area(ForumApi.class).post(13).status);
        assertEquals(View.VISIBLE, review.findViewById(R.id.nodata_layout).getVisibility());

        // The letters' review opens from here too.
        click(review, R.id.tv_letter);
        assertEquals(BBSLetterForwardedActivity.class.getName(),
                shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }
}
