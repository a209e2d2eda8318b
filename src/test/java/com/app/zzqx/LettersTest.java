/*
 * Robolectric tests drive the app's mailbox screens against the letters held by box(), which act
 * both as the data the screens load and as the expected results. Expected titles come from
 * filtering and sorting those letters with titles. The tests then wait for recycler views to reach
 * the matching count and read the visible rows through column after frame has let them lay out.
 * Actions such as writing, hiding or forwarding are checked on the same letter objects, which the
 * tests find changed in place (a new entry, isShow, isFinal).
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.view.NoScrollViewPager;
import com.app.zzqx.view.pup.BBSReviewPopupView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.core.ImageViewerPopupView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.EmailBoxApi;
import standin.Member;

/** Mailbox letters: the public lists, a letter, writing one, my letters, the admins' review. */
public class LettersTest extends AppTest {

    /**
     * The letters read here are the objects the screens act on, so a Letter taken early in a test
     * shows later changes, as adminHidesAndForwardsLetters relies on for isShow and isFinal.
     */
    private EmailBoxApi box() {
        return server.area(EmailBoxApi.class);
    }

    /** Titles of the letters that pass, newest first, as the server orders them. */
    private List<String> titles(java.util.function.Predicate<EmailBoxApi.Letter> which) {
        // The copy lets removeIf and sort work without reordering or shrinking the server's own
        // list.
        List<EmailBoxApi.Letter> found = new ArrayList<>(box().letters);
        // removeIf drops what fails the predicate, so only letters that pass are kept.
        found.removeIf(which.negate());
        // Comparing b to a sorts by descending createTime, so times 9 and 5 give 9 first;
        // Long.compare avoids the overflow that subtracting longs could cause.
        found.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<String> out = new ArrayList<>();
        for (EmailBoxApi.Letter l : found) out.add(l.title);
        return out;
    }

    /** The home tab's mailbox page: its head of one mailbox (pageType 0 secretary, 1 county head) opens the letter list. */
    private Activity openMailbox(int pageType) {
        Activity main = start(MainActivity.class);
        SlidingTabLayout tabs = main.findViewById(R.id.slideTab);
        // The click below needs the second tab, index 1, to exist.
        waitFor(() -> tabs.getTabCount() > 1);
        click((View) tabs.getTitleView(1).getParent());
        NoScrollViewPager pager = main.findViewById(R.id.vp);
        Fragment boxes = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // A non-empty tv_name_2 means the page has loaded its mailbox heads, so the click below
        // reaches a filled-in view.
        waitFor(() -> boxes.getView() != null && !((TextView) boxes.getView().findViewById(R.id.tv_name_2)).getText().toString().isEmpty());
        // Only 0 selects ll_type1; any other pageType selects ll_type2.
        click(boxes.getView().findViewById(pageType == 0 ? R.id.ll_type1 : R.id.ll_type2));
        Activity list = startNext(main);
        // The opened list must show in its header the same name as the head that was clicked:
        // tv_name_1 for pageType 0, tv_name_2 otherwise.
        assertEquals(((TextView) boxes.getView().findViewById(pageType == 0 ? R.id.tv_name_1 : R.id.tv_name_2)).getText().toString(),
                text(list, R.id.tv_name_1));
        return list;
    }

    @Test
    public void mailboxListsShownLettersPagedAndOpensOne() {
        Activity list = openMailbox(0);
        assertEquals("书记信箱", text(list, R.id.tv_title));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // pageType 0 lists letters with receiver 1 that are marked shown with the string "1".
        List<String> shown = titles(l -> l.receiver == 1 && "1".equals(l.isShow));
        // The first load shows 20 rows, so there must be more than 20 public letters for the
        // paging check to mean anything.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        frame();
        assertEquals(shown.subList(0, 2), column(rv, R.id.tv_title, 2));
        rv.scrollToPosition(19);
        frame();
        // A negative pull at the end of the list loads further pages until the count equals every
        // shown letter.
        pull(list.findViewById(R.id.refresh), -250);
        waitFor(() -> rv.getAdapter().getItemCount() == shown.size());

        rv.scrollToPosition(0);
        frame();
        // Row 0 is the newest letter, so the detail page must carry shown.get(0) as its title.
        click(rv.getChildAt(0));
        Activity detail = startNext(list);
        waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(shown.get(0), text(detail, R.id.tv_name));

        Activity head = openMailbox(1);
        assertEquals("县长信箱", text(head, R.id.tv_title));
        RecyclerView rv2 = head.findViewById(R.id.recyclerView);
        // pageType 1 gives the list for receiver 2.
        waitFor(() -> rv2.getAdapter().getItemCount() == titles(l -> l.receiver == 2 && "1".equals(l.isShow)).size());
    }

    @Test
    public void letterShowsContentReplyAndAttachments() {
        // Letter "1" has a reply; without a pageType extra the page hides the attachment block and
        // the op bar.
        EmailBoxApi.Letter replied = box().letter("1");
        Activity detail = start(EmailBoxDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("信件详情", text(detail, R.id.tv_title));
        assertEquals(replied.title, text(detail, R.id.tv_name));
        // The real name is masked rather than taken from the letter.
        assertEquals("****", text(detail, R.id.tv_realname));
        assertEquals("信件内容：" + replied.content, text(detail, R.id.tv_content));
        assertEquals("回复内容：" + replied.reply, text(detail, R.id.tv_reply));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_fujian).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_op).getVisibility());

        // A complaint with photos and a video.
        EmailBoxApi.Letter complaint = box().letter("3");
        Activity second = start(EmailBoxDetailActivity.class, new Intent().putExtra("id", "3"));
        waitFor(() -> second.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("在线投诉", text(second, R.id.tv_type));
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_tousu).getVisibility());
        assertEquals(complaint.addrName, text(second, R.id.tv_at_scene));
        RecyclerView files = second.findViewById(R.id.recycler_view);
        frame();
        // Three attachments are shown: the first opens an image viewer popup, the third starts the
        // video player.
        assertEquals(3, files.getAdapter().getItemCount());
        click(files.getChildAt(0));
        assertNotNull(RecreationTest.find(second.getWindow().getDecorView(), ImageViewerPopupView.class));
        click(files.getChildAt(2));
        Intent video = shadowOf(second).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The player's URL is the box's suffix placed before the letter's stored video path.
        assertEquals(box().suffix + complaint.video, video.getStringExtra("videoUrl"));

        // A hidden letter is not public.
        Activity hidden = start(EmailBoxDetailActivity.class, new Intent().putExtra("id", "7"));
        waitForToast("信件不存在");
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void writesALetterToTheMailbox() {
        Activity list = openMailbox(0);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The list must finish loading before login, so the write click below acts on a ready
        // page.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        Member member = login(list, "13800000002");
        click(list, R.id.ll_type1);
        Activity mail = startNext(list);
        assertEquals("写信给书记", text(mail, R.id.tv_title));
        int before = box().letters.size();
        // With an empty title, and then an empty content, submitting only shows a toast and adds
        // no letter.
        click(mail, R.id.tv_submit);
        waitForToast("请输入标题");
        type(mail, R.id.et_title, "希望增加图书馆开放时间");
        click(mail, R.id.tv_submit);
        waitForToast("请输入内容");
        assertEquals(before, box().letters.size());

        type(mail, R.id.et_content, "周末图书馆下午五点就关门了，希望延长到晚上九点。");
        click(mail, R.id.tv_submit);
        waitFor(mail::isFinishing);
        waitForToast("提交成功");
        // A new letter is appended, so its index is the size taken before submitting.
        EmailBoxApi.Letter added = box().letters.get(before);
        assertEquals(1, added.receiver);
        assertEquals(member.id, added.memberId);
        assertEquals("希望增加图书馆开放时间", added.title);

        // Back in the list, a pull down shows it first.
        rv.scrollToPosition(0);
        frame();
        // A positive pull from the top reloads page one; the new letter is the newest, so it
        // becomes the first row.
        pull(list.findViewById(R.id.refresh), 250);
        waitFor(() -> rv.getChildCount() > 0 && "希望增加图书馆开放时间".equals(column(rv, R.id.tv_title, 1).get(0)));
    }

    @Test
    public void writingNeedsLogin() {
        // With nobody logged in, submitting a filled form opens LoginActivity instead of sending;
        // pageType 1 selects the county head's form.
        Activity mail = start(MailActivity.class, new Intent().putExtra("pageType", 1));
        assertEquals("写信给县长", text(mail, R.id.tv_title));
        type(mail, R.id.et_title, "标题");
        type(mail, R.id.et_content, "内容");
        click(mail, R.id.tv_submit);
        assertEquals(LoginActivity.class.getName(), shadowOf(mail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myLettersShowTheirReplies() {
        Activity any = start(MainActivity.class);
        Member member = login(any, "13800000002");
        Activity mine = start(TouSuHuiFuActivity.class);
        assertEquals("我的信件", text(mine, R.id.tv_title));
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        // Only the logged-in member's letters count, newest first.
        List<String> own = titles(l -> l.memberId == member.id);
        waitFor(() -> rv.getAdapter().getItemCount() == own.size());
        frame();
        assertEquals(own.get(0), column(rv, R.id.tv_title, 1).get(0));
        EmailBoxApi.Letter first = box().letter("1");
        // Letter "1" must be this member's newest letter for the reply and state checks below to
        // hold.
        assertEquals(first.title, own.get(0));
        assertEquals("回复内容：" + first.reply, column(rv, R.id.tv_reply, 1).get(0));
        assertEquals("已回复", column(rv, R.id.tv_state, 1).get(0));
    }

    @Test
    public void adminHidesAndForwardsLetters() {
        Activity any = start(MainActivity.class);
        login(any, "13800000001");
        FragmentActivity review = start(BBSLetterForwardedActivity.class);
        assertEquals("信件转发", text(review, R.id.tv_title));
        // The first fragment is the unhandled tab, which lists letters with isFinal 0.
        View open = review.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rv = open.findViewById(R.id.recycler_view);
        List<String> notHandled = titles(l -> l.isFinal == 0);
        waitFor(() -> rv.getAdapter().getItemCount() == notHandled.size());
        frame();
        assertEquals(notHandled.get(0), column(rv, R.id.tv_title, 1).get(0));
        assertEquals("未处理", column(rv, R.id.tv_state, 1).get(0));
        // The letter is matched by title, so the checks below follow that letter even after rows
        // are replaced.
        EmailBoxApi.Letter letter = box().letters.stream().filter(l -> l.title.equals(notHandled.get(0))).findFirst().get();

        // Hide it from the public list.
        click(rv.getChildAt(0).findViewById(R.id.ll_not_showing));
        BBSReviewPopupView confirm = RecreationTest.find(review.getWindow().getDecorView(), BBSReviewPopupView.class);
        assertEquals("是否不展示此信件", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // A pull replaces the rows while the popup is open; the confirmed letter is still found.
        pull(open.findViewById(R.id.smart_refresh_layout), 250);
        click(confirm.findViewById(R.id.tv_confirm));
        waitForToast("已设为不展示");
        assertEquals("0", letter.isShow);
        frame();
        // Once hidden, the row no longer offers the hide button.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.ll_not_showing).getVisibility());

        // Forward it: it leaves this tab.
        click(rv.getChildAt(0).findViewById(R.id.ll_forwarding));
        click(RecreationTest.find(review.getWindow().getDecorView(), BBSReviewPopupView.class).findViewById(R.id.tv_confirm));
        // Forwarding sets isFinal to 2, and the row leaves this tab's list.
        waitFor(() -> letter.isFinal == 2 && rv.getAdapter().getItemCount() == notHandled.size() - 1);
        BBSReviewPopupView done = RecreationTest.find(review.getWindow().getDecorView(), BBSReviewPopupView.class);
        assertEquals("已转发此信件", ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
        // The result popup has no cancel button, and the activity returns RESULT_OK to its caller.
        assertEquals(View.GONE, done.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());

        // From a letter's page: forward the next one.
        click(done.findViewById(R.id.tv_confirm));
        frame();
        // The next letter's id is read from the adapter before opening it, so the later wait
        // checks that exact letter.
        String nextId = ((com.app.zzqx.adapter.BBSLetterForwardedAdapter) rv.getAdapter()).getData().get(0).getId();
        click(rv.getChildAt(0));
        Activity detail = startNext(review);
        // Opened from the review list, the page shows the op bar; after forwarding it hides the
        // bar and sets RESULT_OK.
        waitFor(() -> detail.findViewById(R.id.ll_op).getVisibility() == View.VISIBLE);
        click(detail, R.id.ll_forwarding);
        click(RecreationTest.find(detail.getWindow().getDecorView(), BBSReviewPopupView.class).findViewById(R.id.tv_confirm));
        waitFor(() -> box().letter(nextId).isFinal == 2);
        waitFor(() -> detail.findViewById(R.id.ll_op).getVisibility() == View.GONE);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void membersWhoAreNotAdminsAreRefused() {
        Activity any = start(MainActivity.class);
        login(any, "13800000002");
        FragmentActivity review = start(BBSLetterForwardedActivity.class);
        View open = review.getSupportFragmentManager().getFragments().get(0).getView();
        // For a non-admin, the unhandled tab ends in its empty state with no rows.
        waitFor(() -> open.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) open.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Opened as a reviewer's letter page, the server still refuses them and keeps the letter as it was.
        Activity detail = start(EmailBoxDetailActivity.class, new Intent().putExtra("id", "5").putExtra("pageType", 1));
        waitFor(() -> detail.findViewById(R.id.ll_op).getVisibility() == View.VISIBLE);
        click(detail, R.id.ll_forwarding);
        click(RecreationTest.find(detail.getWindow().getDecorView(), BBSReviewPopupView.class).findViewById(R.id.tv_confirm));
        waitForToast("没有权限");
        assertEquals(0, box().letter("5").isFinal);
    }

    /**
     * Only laid-out children are read, so callers run frame first; asking for more rows than are
     * laid out makes getChildAt return null and the call fails.
     */
    private static List<String> column(RecyclerView rv, int id, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void frame() {
        // Advancing the paused main looper by 100 ms runs the layout and posted work due by then,
        // so rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
