/*
 * Runs the home side of the app against the server's HomeApi data: splash ads and their countdown,
 * the five home-tab pages, news detail with video and report, search by pageType, voting, the
 * quiz, scanning and the float buttons. Page tests call page(), which taps a tab and returns the
 * view of the pager fragment at that index, then read lists inside it with row() and count().
 * Refresh and load-more are plain touch drags on the refresh layout, pull() downward and pushUp()
 * upward at the list's end. Countdowns move through the test clock time, without real waiting.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.fragment.HomeFragment;
import com.app.zzqx.page.answer.AnswerIndexActivity;
import com.app.zzqx.page.mall.MallGoodsListActivity;
import com.app.zzqx.page.recreation.RecreationListActivity;
import com.app.zzqx.page.recreation.RecreationListSearchActivity;
import com.app.zzqx.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import standin.HomeApi;

/**
 * Splash ads, the home tab and its news pages, search, report, scan, vote and quiz.
 */
public class HomeTest extends AppTest {

    private HomeApi home() {
        return server.area(HomeApi.class);
    }

    /** The row at this adapter position, once the list shows it. */
    private View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    /** Starts the video player that the activity opened, with the served video known to the media player. */
    private Activity startPlayer(Activity from) {
        // Reads the video URL from the pending intent before starting it and registers it with
        // ShadowMediaPlayer as a 1000 ms video with no preparation delay, since the shadow player
        // only takes a data source it has info for.
        String url = shadowOf(from).peekNextStartedActivity().getStringExtra("videoUrl");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return startNext(from);
    }

    /** The home tab's page at this index, after a tap on its tab. */
    private View page(Activity main, int index) {
        SlidingTabLayout tabs = main.findViewById(R.id.slideTab);
        // Waits for all 5 tabs, then taps the tab view that holds the title at this index.
        waitFor(() -> tabs.getTabCount() == 5);
        click((View) tabs.getTitleView(index).getParent());
        NoScrollViewPager pager = main.findViewById(R.id.vp);
        // The fragment is taken from the pager adapter at the same index as the tab, and its view
        // is returned once it exists.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private View row(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // A position not yet laid out has no holder, so this waits until the list binds it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    /** A finger pulling the refresh layout down by 300 px. */
    private static void pull(View refresh) {
        // Down at y=100, move to y=400, lift there: a 300 px downward drag over 20 ms of event
        // time.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Scrolls the list to its end and pushes it up there by 300 px, as a finger asking for more. */
    private void pushUp(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // last is the final adapter position, e.g. 10 for 11 rows.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // The drag is only sent once that row is bound and the list cannot scroll further down, so
        // it acts at the true end of the list.
        waitFor(() -> list.findViewHolderForAdapterPosition(last) != null && !list.canScrollVertically(1));
        View refresh = page.findViewById(R.id.refresh);
        // Down at y=400, lift at y=100: the mirror of pull().
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static int visibility(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    private static int count(Activity activity, int listId) {
        return count(activity.getWindow().getDecorView(), listId);
    }

    /**
     * The splash screen hands over to the ad screen, whose skip label counts the seconds left;
     * nothing is started until it runs out.
     */
    @Test
    public void splashShowsAdsCountsDownAndOpensMain() {
        Activity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity adware = startNext(splash);
        assertTrue(adware instanceof AdwareActivity);
        assertEquals("跳过(06秒)", text(adware, R.id.tv_time));
        // 3 s for each of the 2 ads: one tick a second down to 00, then the main screen.
        waitFor(() -> {
            // Each check that does not see 05 yet moves the clock one second, so the first tick
            // shows without jumping past it.
            if (text(adware, R.id.tv_time).equals("跳过(05秒)")) {
                return true;
            }
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            return false;
        });
        // From 05, four more seconds reach 01, and the ad screen has started nothing yet.
        time.advanceTimeBy(4, TimeUnit.SECONDS);
        waitFor(() -> text(adware, R.id.tv_time).equals("跳过(01秒)"));
        assertNull(shadowOf(adware).peekNextStartedActivity());
        // The last second opens MainActivity.
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(adware).peekNextStartedActivity() != null);
        assertTrue(startNext(adware) instanceof MainActivity);
    }

    /**
     * A tapped ad page sends its link through MainActivity, which gets type 5 and opens the link
     * in WebActivity; with ad position 1 removed on the server, the splash goes straight to
     * MainActivity.
     */
    @Test
    public void tapOnSplashAdOpensItsLinkAndNoAdsGoStraightToMain() {
        Activity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity adware = startNext(splash);
        // ViewPager2 keeps its pages in a RecyclerView as its first child, so the ad page at
        // adapter position 1 can be found and tapped.
        RecyclerView pages = (RecyclerView) ((Banner<?, ?>) adware.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null);
        click(pages.findViewHolderForAdapterPosition(1).itemView);
        Activity main = startNext(adware);
        assertEquals("5", main.getIntent().getStringExtra("type"));
        Activity web = startNext(main);
        assertTrue(web instanceof WebActivity);
        assertEquals("https://www.app-site.example/news/1.html", web.getIntent().getStringExtra("url"));

        server.area(standin.AdwareApi.class).positions.remove("1");
        Activity splash2 = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash2).peekNextStartedActivity() != null);
        assertTrue(startNext(splash2) instanceof MainActivity);
    }

    /**
     * The first row of page 0's video list opens a news detail whose video plays in
     * VideoPlayerActivity; the report form needs a reason and a text before it stores anything.
     */
    @Test
    public void newsDetailPlaysVideoAndReportIsChecked() {
        Activity main = start(MainActivity.class);
        click(row(page(main, 0), R.id.video_recycler_view, 0));
        Activity news = startNext(main);
        waitFor(() -> text(news, R.id.tv_news_title).equals("视频：航拍渠县渠江两岸"));
        assertTrue(text(news, R.id.tv_content).startsWith("渠江两岸美景"));
        click(news, R.id.iv_video);
        Activity player = startPlayer(news);
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals("https://www.app-site.example/files/videos/qujiang.mp4", player.getIntent().getStringExtra("videoUrl"));

        click(news, R.id.tv_report);
        Activity report = startNext(news);
        click(report, R.id.tv_confirm);
        assertEquals("请选择反馈内容问题", ShadowToast.getTextOfLatestToast());
        // The reasons act as one choice: tapping rl_5 after rl_4 leaves only rb_5 checked.
        click(report, R.id.rl_4);
        click(report, R.id.rl_5);
        assertTrue(((RadioButton) report.findViewById(R.id.rb_5)).isChecked());
        assertTrue(!((RadioButton) report.findViewById(R.id.rb_4)).isChecked());
        click(report, R.id.tv_confirm);
        assertEquals("请填写你的建议", ShadowToast.getTextOfLatestToast());
        type(report, R.id.et_content, "标题党，内容不实");
        click(report, R.id.tv_confirm);
        waitFor(report::isFinishing);
        assertTrue(startNext(report) instanceof NewsReportSuccessfulActivity);
        // The stored report has type 1, takes reasonId and problem from the reason chosen last,
        // and keeps the typed text as reason.
        HomeApi.Report stored = home().reports.get(0);
        assertEquals(1, stored.type);
        assertEquals("12", stored.reasonId);
        assertEquals("诈骗", stored.problem);
        assertEquals("标题党，内容不实", stored.reason);
    }

    /**
     * Empty text is refused with a toast, 渠江 finds 3 news, and unknown text empties the list and
     * shows no-data; pageTypes 2 and 3 pass the text on to another screen instead.
     */
    @Test
    public void searchRefusesEmptyTextAndFindsNews() {
        Activity search = start(SearchActivity.class);
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_search, "渠江");
        click(search, R.id.tv_search);
        waitFor(() -> count(search, R.id.recyclerView) == 3);
        click(row(search, R.id.recyclerView, 0));
        Activity news = startNext(search);
        // The first result row opens the news with id 16.
        assertEquals(16L, news.getIntent().getLongExtra("newsid", 0));

        type(search, R.id.et_search, "没有这样的新闻");
        click(search, R.id.tv_search);
        waitFor(() -> search.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, count(search, R.id.recyclerView));

        Intent places = new Intent();
        places.putExtra("pageType", 2);
        Activity placeSearch = start(SearchActivity.class, places);
        type(placeSearch, R.id.et_search, "火锅");
        click(placeSearch, R.id.tv_search);
        // pageType 2 hands the text to RecreationListSearchActivity as searchText and finishes the
        // search screen.
        Intent next = shadowOf(placeSearch).getNextStartedActivity();
        assertEquals(RecreationListSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("火锅", next.getStringExtra("searchText"));
        assertTrue(placeSearch.isFinishing());

        Intent goods = new Intent();
        goods.putExtra("pageType", 3);
        Activity goodsSearch = start(SearchActivity.class, goods);
        type(goodsSearch, R.id.et_search, "黄花");
        click(goodsSearch, R.id.tv_search);
        next = shadowOf(goodsSearch).getNextStartedActivity();
        assertEquals(MallGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("黄花", next.getStringExtra("searchText"));
        // pageType 3 opens MallGoodsListActivity with the text and pageType 0.
        assertEquals(0, next.getIntExtra("pageType", -1));
    }

    /**
     * A guest's vote opens login; the same tap after login stores the vote and turns the row's
     * button into 已投票 with the new count.
     */
    @Test
    public void voteNeedsLoginAndCountsOncePerMember() {
        Activity votes = start(VoteListActivity.class);
        waitFor(() -> count(votes, R.id.recyclerView) == 2);
        click(row(votes, R.id.recyclerView, 0).findViewById(R.id.tv_vote));
        waitFor(() -> shadowOf(votes).peekNextStartedActivity() != null);
        assertTrue(startNext(votes) instanceof LoginActivity);

        login(votes, "13800000002");
        click(row(votes, R.id.recyclerView, 0).findViewById(R.id.tv_vote));
        waitForToast("投票成功");
        // After this one vote the server's count for the first item is 13, and the row shows 13票.
        assertEquals(13, home().data.vote.items.get(0).num);
        waitFor(() -> "已投票".equals(((TextView) row(votes, R.id.recyclerView, 0).findViewById(R.id.tv_vote)).getText().toString()));
        assertEquals("13票", ((TextView) row(votes, R.id.recyclerView, 0).findViewById(R.id.tv_num)).getText().toString());
    }

    /**
     * The paper is opened on the server first; submitting with questions unanswered is refused,
     * and option indexes 0, 1, 0 score 2 of 3, stored under member 2's id.
     */
    @Test
    public void quizNeedsEveryAnswerAndShowsTheScore() {
        home().data.paper.open = 1;
        Activity quiz = start(AnswerIndexActivity.class);
        login(quiz, "13800000002");
        waitFor(() -> text(quiz, R.id.tv_paper_title).equals("渠县知识竞答"));
        click(quiz, R.id.tv_submit);
        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());

        ViewGroup questions = quiz.findViewById(R.id.ll_questions);
        int[] picks = {0, 1, 0};
        // ll_questions holds RadioGroups between other views, so q only moves on at a group;
        // picks[q] is the option index checked in the q-th question.
        int q = 0;
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof RadioGroup) {
                ((RadioButton) ((RadioGroup) questions.getChildAt(i)).getChildAt(picks[q++])).setChecked(true);
            }
        }
        click(quiz, R.id.tv_submit);
        waitFor(() -> text(quiz, R.id.tv_result).equals("得分：2/3"));
        assertEquals(Integer.valueOf(2), home().scores.get(server.member("13800000002").id));
    }

    /**
     * With the needed permissions granted, the scan button starts ScanActivity for a result with
     * SCAN_RESULT_CODE; a link result opens WebActivity with it, and an empty one shows a toast.
     */
    @Test
    public void scanResultOpensLinkOrShowsText() {
        Activity main = start(MainActivity.class);
        shadowOf(main.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.VIBRATE");
        click(main, R.id.iv_saoyisao);
        // The intent is peeked, not taken, so it can both start ScanActivity and match the
        // receiveResult calls later.
        Intent scanIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(HomeFragment.SCAN_RESULT_CODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        Activity scan = start(ScanActivity.class, scanIntent);
        type(scan, R.id.et_result, "https://www.app-site.example/qr/1.html");
        click(scan, R.id.tv_confirm);
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Activity web = startNext(main);
        assertEquals("https://www.app-site.example/qr/1.html", web.getIntent().getStringExtra("url"));

        Activity scan2 = start(ScanActivity.class, scanIntent);
        // Nothing is typed this time, so the result carries no text.
        click(scan2, R.id.tv_confirm);
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan2).getResultCode(), shadowOf(scan2).getResultIntent());
        assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * In the default config the vote button and search bar show and the answer button is hidden;
     * an opened quiz swaps the two buttons after a refresh; is_shelves = 1 hides tabs, buttons and
     * search and puts the pager on page 1.
     */
    @Test
    public void homeTabFloatButtonFollowsConfigAndReviewMode() {
        Activity main = start(MainActivity.class);
        View vote = main.findViewById(R.id.floatBtn);
        // The config and the review-mode flag answer separately.
        waitFor(() -> vote.getVisibility() == View.VISIBLE
                && visibility(main.getWindow().getDecorView(), R.id.ll_search) == View.VISIBLE);
        assertEquals(View.GONE, visibility(main.getWindow().getDecorView(), R.id.floatBtn_answer));
        click(vote);
        assertTrue(startNext(main) instanceof VoteListActivity);
        click(main, R.id.bt_chihe);
        assertEquals(RecreationListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ll_search);
        assertTrue(startNext(main) instanceof SearchActivity);

        // The quiz opens: a pull on the news page reloads the config, and the answer button replaces the vote.
        home().data.paper.open = 1;
        // Pulling the news page down makes the tab fetch the config again, which now reports the
        // open paper.
        pull(page(main, 0).findViewById(R.id.refresh));
        View answer = main.findViewById(R.id.floatBtn_answer);
        waitFor(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vote.getVisibility());
        // Like voting, the answer button needs a login first.
        click(answer);
        assertTrue(startNext(main) instanceof LoginActivity);
        login(main, "13800000002");
        click(answer);
        assertTrue(startNext(main) instanceof AnswerIndexActivity);

        // is_shelves is set in the server config before a new MainActivity starts, so that screen
        // reads it from its first load.
        server.area(standin.ConfigApi.class).config.addProperty("is_shelves", 1);
        Activity review = start(MainActivity.class);
        NoScrollViewPager pager = review.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        waitFor(() -> review.findViewById(R.id.floatBtn_answer).getVisibility() == View.GONE);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, visibility(review.getWindow().getDecorView(), R.id.slideTab));
        assertEquals(View.GONE, visibility(review.getWindow().getDecorView(), R.id.floatBtn));
        assertEquals(View.GONE, visibility(review.getWindow().getDecorView(), R.id.bt_chihe));
        // ll_search is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, visibility(review.getWindow().getDecorView(), R.id.ll_search));
    }

    /**
     * Page 0 shows 3 government-news rows, the notice, 2 work rows and the video section; more
     * adds one row at a time until none is left, and a pull reloads the first 3 rows with a newly
     * added article first.
     */
    @Test
    public void newsTabShowsSectionsLoadsMoreAndRefreshes() {
        Activity main = start(MainActivity.class);
        View news = page(main, 0);
        waitFor(() -> count(news, R.id.zf_recyclerview) == 3);
        assertEquals("关于春节期间渠县政务服务中心办公时间的公告", ((TextView) news.findViewById(R.id.tv_gonggao)).getText().toString());
        assertEquals(2, count(news, R.id.government_work_recyclerview));
        assertEquals(View.GONE, visibility(news, R.id.ll_healthy_pension));
        assertEquals(View.VISIBLE, visibility(news, R.id.ll_video));
        waitFor(() -> news.findViewById(R.id.ll_banner2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(news, R.id.adware_frame_layout));
        assertEquals(View.GONE, visibility(news, R.id.adware_frame_layout3));
        assertEquals(View.INVISIBLE, visibility(news, R.id.iv_live_3));

        click(news.findViewById(R.id.tv_zf_more));
        // One more tap adds the 4th row; the next finds nothing and shows 没有更多了.
        waitFor(() -> count(news, R.id.zf_recyclerview) == 4);
        click(news.findViewById(R.id.tv_zf_more));
        waitForToast("没有更多了");
        click(row(news, R.id.zf_recyclerview, 3));
        // Row 3, the one just added, opens news id 2.
        assertEquals(2L, startNext(main).getIntent().getLongExtra("newsid", 0));

        HomeApi.Article added = new HomeApi.Article();
        added.id = 100;
        added.cate = "work";
        added.title = "渠县新建体育中心开工";
        added.introduce = "";
        added.createTime = 1800000000L;
        home().data.articles.add(added);
        pull(news.findViewById(R.id.refresh));
        // The added article must lead the zf list after the pull, and the list falls back from 4
        // rows to 3.
        waitFor(() -> ((TextView) row(news, R.id.zf_recyclerview, 0).findViewById(R.id.tv_title)).getText().toString().equals("渠县新建体育中心开工"));
        assertEquals(3, count(news, R.id.zf_recyclerview));
    }

    /**
     * Page 4 opens with 11 rows, row 0 holding category links; a push-up loads 2 more, and tapping
     * the already chosen tab again hides the back-to-top button with row 0 bound again.
     */
    @Test
    public void documentsTabPagesFilesAndOpensThem() {
        Activity main = start(MainActivity.class);
        View files = page(main, 4);
        waitFor(() -> count(files, R.id.recyclerView) == 11);
        // The second child of ll_category opens the category2 page's URL.
        click(((ViewGroup) row(files, R.id.recyclerView, 0).findViewById(R.id.ll_category)).getChildAt(1));
        assertEquals("https://www.app-site.example/files/category2.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        click(row(files, R.id.recyclerView, 1));
        Intent doc = shadowOf(main).getNextStartedActivity();
        assertEquals("渠县政府文件 渠府发〔2024〕12号", doc.getStringExtra("title"));

        RecyclerView list = files.findViewById(R.id.recyclerView);
        pushUp(files, R.id.recyclerView);
        waitFor(() -> count(files, R.id.recyclerView) == 13);
        page(main, 4);
        assertEquals(View.GONE, visibility(files, R.id.iv_back_top));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * Page 2 grows from 10 to 11 rows on push-up, and row 9 opens news 19; on page 3, row 0 opens
     * a web page with its title and URL, while row 1 starts nothing and shows one toast.
     */
    @Test
    public void ambitionAndOwnLinkTabs() {
        Activity main = start(MainActivity.class);
        View ambition = page(main, 2);
        waitFor(() -> count(ambition, R.id.recyclerView) == 10);
        pushUp(ambition, R.id.recyclerView);
        waitFor(() -> count(ambition, R.id.recyclerView) == 11);
        click(row(ambition, R.id.recyclerView, 9));
        assertEquals(19L, shadowOf(main).getNextStartedActivity().getLongExtra("newsid", 0));

        View own = page(main, 3);
        waitFor(() -> count(own, R.id.recyclerView) == 3);
        click(row(own, R.id.recyclerView, 0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("渠县发布", web.getStringExtra("title"));
        assertEquals("https://www.app-site.example/files/release.html", web.getStringExtra("url"));
        // Counting toasts before the tap shows that exactly one new toast followed it.
        int toasts = ShadowToast.shownToastCount();
        click(row(own, R.id.recyclerView, 1));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /**
     * Page 1 shows both mailboxes, with 3 rows and 1 row; a video row opens the player, and each
     * all-link opens its mailbox's list under its own title. The end checks that a failed
     * load-more does not move on to the next page.
     */
    @Test
    public void mailboxTabShowsBothMailboxes() {
        Activity main = start(MainActivity.class);
        View boxes = page(main, 1);
        waitFor(() -> count(boxes, R.id.recycler_view_1) == 3);
        assertEquals("县委书记信箱", ((TextView) boxes.findViewById(R.id.tv_name_1)).getText().toString());
        assertEquals("县长信箱", ((TextView) boxes.findViewById(R.id.tv_name_2)).getText().toString());
        assertEquals(1, count(boxes, R.id.recycler_view_2));
        click(row(boxes, R.id.recycler_view_1, 1));
        assertTrue(startPlayer(main) instanceof VideoPlayerActivity);

        click(boxes.findViewById(R.id.ll_all_1));
        Activity list = startNext(main);
        assertEquals("渠县县委书记", text(list, R.id.tv_title));
        waitFor(() -> count(list, R.id.recyclerView) == 4);
        click(row(list, R.id.recyclerView, 0));
        Activity news = startNext(list);
        assertTrue(news instanceof NewsInfoActivity);
        // A mailbox list row opens NewsInfoActivity with pageType 1, or the player for a video
        // row.
        assertEquals(1, news.getIntent().getIntExtra("pageType", 0));
        assertEquals(32L, news.getIntent().getLongExtra("newsid", 0));
        click(row(list, R.id.recyclerView, 1));
        assertEquals("https://www.app-site.example/files/videos/promo.mp4", startPlayer(list).getIntent().getStringExtra("videoUrl"));

        click(boxes.findViewById(R.id.ll_all_2));
        Activity list2 = startNext(main);
        assertEquals("渠县县长", text(list2, R.id.tv_title));
        waitFor(() -> count(list2, R.id.recyclerView) == 1);

        // A load-more whose reply lacks this mailbox ends, and the next one asks for page 2 again.
        for (int i = 0; i < 10; i++) {
            HomeApi.Article more = new HomeApi.Article();
            more.id = 200 + i;
            more.cate = "mailbox";
            more.box = 1;
            more.title = "县长信箱文章" + i;
            more.createTime = 1600000000L + i;
            home().data.articles.add(more);
        }
        // 10 more articles in box 1 make 11 with the seeded one, so the refreshed first page shows
        // 10 and one is left for page 2.
        pull(list2.findViewById(R.id.refresh));
        waitFor(() -> count(list2, R.id.recyclerView) == 10);
        // Removing the mailbox at index 1 from the server's boxes makes the next reply lack this
        // mailbox; settle() lets that load end.
        HomeApi.Box head = home().data.boxes.remove(1);
        pushUp(list2.getWindow().getDecorView(), R.id.recyclerView);
        settle();
        // With the mailbox back, 11 rows proves the retried load got the article page 2 holds.
        home().data.boxes.add(head);
        pushUp(list2.getWindow().getDecorView(), R.id.recyclerView);
        waitFor(() -> count(list2, R.id.recyclerView) == 11);
    }
}
