package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.page.answer.AnswerIndexActivity;
import com.app.zzqx.page.recreation.RecreationListSearchActivity;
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
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the video player that the activity opened, with the served video known to the media player. */
    private Activity startPlayer(Activity from) {
        String url = shadowOf(from).peekNextStartedActivity().getStringExtra("videoUrl");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return startNext(from);
    }

    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void splashShowsAdsCountsDownAndOpensMain() {
        Activity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity adware = startNext(splash);
        assertTrue(adware instanceof AdwareActivity);
        assertEquals("跳过(06秒)", text(adware, R.id.tv_time));
        // 3 s for each of the 2 ads: one tick a second down to 00, then the main screen.
        waitFor(() -> {
            if (text(adware, R.id.tv_time).equals("跳过(05秒)")) {
                return true;
            }
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            return false;
        });
        time.advanceTimeBy(4, TimeUnit.SECONDS);
        waitFor(() -> text(adware, R.id.tv_time).equals("跳过(01秒)"));
        assertNull(shadowOf(adware).peekNextStartedActivity());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(adware).peekNextStartedActivity() != null);
        assertTrue(startNext(adware) instanceof MainActivity);
    }

    @Test
    public void tapOnSplashAdOpensItsLinkAndNoAdsGoStraightToMain() {
        Activity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity adware = startNext(splash);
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

    @Test
    public void newsDetailPlaysVideoAndReportIsChecked() {
        Intent intent = new Intent();
        intent.putExtra("newsid", 12L);
        intent.putExtra("pageType", 0);
        Activity news = start(NewsInfoActivity.class, intent);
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
        HomeApi.Report stored = home().reports.get(0);
        assertEquals(1, stored.type);
        assertEquals("12", stored.reasonId);
        assertEquals("诈骗", stored.problem);
        assertEquals("标题党，内容不实", stored.reason);
    }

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
        Intent next = shadowOf(placeSearch).getNextStartedActivity();
        assertEquals(RecreationListSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("火锅", next.getStringExtra("searchText"));
        assertTrue(placeSearch.isFinishing());
    }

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
        assertEquals(13, home().data.vote.items.get(0).num);
        waitFor(() -> "已投票".equals(((android.widget.TextView) row(votes, R.id.recyclerView, 0).findViewById(R.id.tv_vote)).getText().toString()));
        assertEquals("13票", ((android.widget.TextView) row(votes, R.id.recyclerView, 0).findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void quizNeedsEveryAnswerAndShowsTheScore() {
        home().data.paper.open = 1;
        Activity quiz = start(AnswerIndexActivity.class);
        login(quiz, "13800000002");
        waitFor(() -> text(quiz, R.id.tv_paper_title).equals("渠县知识竞答"));
        click(quiz, R.id.tv_submit);
        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());

        android.view.ViewGroup questions = quiz.findViewById(R.id.ll_questions);
        int[] picks = {0, 1, 0};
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

    @Test
    public void scanResultOpensLinkOrShowsText() {
        Activity main = start(MainActivity.class);
        Intent scanIntent = new Intent(main, ScanActivity.class);
        main.startActivityForResult(scanIntent, 1533);
        Activity scan = start(ScanActivity.class, scanIntent);
        type(scan, R.id.et_result, "https://www.app-site.example/qr/1.html");
        click(scan, R.id.tv_confirm);
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Activity web = startNext(main);
        assertEquals("https://www.app-site.example/qr/1.html", web.getIntent().getStringExtra("url"));

        Activity scan2 = start(ScanActivity.class, scanIntent);
        click(scan2, R.id.tv_confirm);
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan2).getResultCode(), shadowOf(scan2).getResultIntent());
        assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailboxArticlesOpenNewsOrFilm() {
        Intent intent = new Intent();
        intent.putExtra("pageType", 0);
        Activity list = start(EmailBoxNewsListActivity.class, intent);
        assertEquals("渠县县委书记", text(list, R.id.tv_title));
        waitFor(() -> count(list, R.id.recyclerView) == 4);
        click(row(list, R.id.recyclerView, 0));
        Activity news = startNext(list);
        assertTrue(news instanceof NewsInfoActivity);
        assertEquals(1, news.getIntent().getIntExtra("pageType", 0));
        assertEquals(32L, news.getIntent().getLongExtra("newsid", 0));
        click(row(list, R.id.recyclerView, 1));
        Activity film = startPlayer(list);
        assertTrue(film instanceof VideoPlayerActivity);
        assertEquals("https://www.app-site.example/files/videos/promo.mp4", film.getIntent().getStringExtra("videoUrl"));

        intent.putExtra("pageType", 1);
        Activity list2 = start(EmailBoxNewsListActivity.class, intent);
        assertEquals("渠县县长", text(list2, R.id.tv_title));
        waitFor(() -> count(list2, R.id.recyclerView) == 1);
    }
}
