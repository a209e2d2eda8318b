/*
 * Drives the post-publishing screen against the test server and checks what the server stored,
 * through its ForumApi and UploadApi areas. Each test logs a member in by phone number, opens
 * BBSPublishingActivity from the forum tab or directly, fills plate, title and rich-editor
 * content, and taps the release control. Gallery picks skip the gallery's UI: the test calls the
 * result listener of the SelectorConfig the screen registered. Child screens such as the video
 * editor and the member picker are started from the recorded intent, and their result goes back
 * with receiveResult. Draft tests hold ActivityControllers so a screen can be paused and stopped
 * before the next one opens.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.app.zzqx.util.Utils;
import com.app.zzqx.view.pup.BBSInsertLinkPopupView;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.vanniktech.emoji.EmojiImageView;
import com.yyp.editor.RichEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import standin.ForumApi;
import standin.UploadApi;

/**
 * Publishing a post: plate, title and content checks, images and videos uploaded into the content,
 * links, the draft, posting in another member's name, and the server's review and mute answers.
 */
public class ForumPublishTest extends ForumAppTest {

    /**
     * Member 2 publishes two images and one video; content, cover and fileId must then all list
     * the uploads in the order they reached the server, and the post must wait for review.
     */
    @Test
    public void publishesPostWithImageAndVideoForReview() throws Exception {
        MainActivity main = start(MainActivity.class);
        login(main, "13800000002");
        click(main, R.id.tab_forum);
        // For a logged-in member the forum tab's right-hand button opens the publishing screen;
        // ForumTest covers the guest case.
        click(forumView(main).findViewById(R.id.iv_right));
        Activity pub = startNext(main);
        RichEditor editor = pub.findViewById(R.id.editor);

        // The plate list drops down by itself; choosing closes it and names the plate in the bar.
        waitFor(() -> viewWithText(pub, "美食分享") != null);
        // pup_bg shows while the plate list is down and is hidden once a plate is chosen.
        assertEquals(View.VISIBLE, pub.findViewById(R.id.pup_bg).getVisibility());
        click(viewWithText(pub, "美食分享"));
        assertEquals("美食分享", text(pub, R.id.tv_plate));
        assertEquals(View.GONE, pub.findViewById(R.id.pup_bg).getVisibility());
        type(pub, R.id.et_tilie, "周末集市");
        editor.setHtml("<p>集市很热闹</p>");

        // The emoji panel opens over the keyboard's place; a tapped emoji goes into the content.
        click(pub, R.id.ll_test);
        click(viewWithText(pub, "表情"));
        // A bottom system-window inset of 800 px, as an open keyboard reports, gives the emoji
        // panel a height; the looper is idled so the screen reacts before the panel is looked up.
        pub.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 800)).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow emojis = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(emojis.isShowing());
        // While the panel shows, the switch control offers the keyboard icon; tapping rl_switch
        // closes the panel and brings the emoji icon back.
        assertEquals(View.VISIBLE, pub.findViewById(R.id.iv_input_method).getVisibility());
        click(firstEmoji(emojis.getContentView()));
        // The emoji's character lands after the closing </p>, not inside the paragraph.
        assertEquals("<p>集市很热闹</p>\uD83D\uDE00", editor.getHtml());
        click(pub, R.id.rl_switch);
        assertFalse(emojis.isShowing());
        assertEquals(View.VISIBLE, pub.findViewById(R.id.iv_emo).getVisibility());

        // Images from the gallery are uploaded one by one and placed in the content as <img src="URL">.
        click(viewWithText(pub, "+"));
        // (the gallery ignores a second opening within 600 ms of its clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(viewWithText(pub, "图片"));
        SelectorConfig gallery = SelectorProviders.getInstance().getSelectorConfig();
        // The image picker allows 10 files at once; two PNG items are then handed straight to its
        // result listener.
        assertEquals(10, gallery.maxSelectNum);
        gallery.onResultCallListener.onResult(list(media(png("a.png"), "image/png"), media(png("b.png"), "image/png")));
        // Splitting on '<img src=' yields one piece more than there are tags, so 3 pieces means
        // both images are in.
        waitFor(() -> editor.getHtml().split("<img src=").length == 3);
        // The server records uploads in arrival order: indexes 0 and 1 are the images, and index 2
        // below is the video.
        UploadApi.Upload image = server.area(UploadApi.class).uploads.get(0), image2 = server.area(UploadApi.class).uploads.get(1);
        String imageUrl = server.fileUrl(image.name), image2Url = server.fileUrl(image2.name);
        // The two tags are adjacent and in pick order, each src being the server's file URL for
        // that upload's stored name.
        assertTrue(editor.getHtml().contains("<img src=\"" + imageUrl + "\"><img src=\"" + image2Url + "\">"));

        // A video goes through the video editor, which hands the file back, and is uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(viewWithText(pub, "视频"));
        gallery = SelectorProviders.getInstance().getSelectorConfig();
        // The picked video is not uploaded yet; the screen first starts VideoEditorActivity with
        // it.
        gallery.onResultCallListener.onResult(list(media(file("v.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}), "video/mp4")));
        Intent edit = shadowOf(pub).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), edit.getComponent().getClassName());
        // Started from the recorded intent, the editor sets RESULT_OK and returns, under the extra
        // 'data', the path of a file it wrote.
        Activity videoEditor = start(VideoEditorActivity.class, edit);
        assertEquals(Activity.RESULT_OK, shadowOf(videoEditor).getResultCode());
        String edited = shadowOf(videoEditor).getResultIntent().getStringExtra("data");
        assertTrue(new File(edited).isFile());
        // Only once this result reaches the publishing screen is the edited file uploaded and a
        // video tag inserted.
        shadowOf(pub).receiveResult(edit, Activity.RESULT_OK, shadowOf(videoEditor).getResultIntent());
        waitFor(() -> editor.getHtml().contains("<video poster="));
        UploadApi.Upload video = server.area(UploadApi.class).uploads.get(2);
        assertEquals("complaint_video", video.uptype);
        // The poster is a stored picture, not the video.
        assertTrue(editor.getHtml().contains("src=\"" + server.fileUrl(video.name) + "\""));

        click(pub, R.id.ll_release);
        waitFor(() -> viewWithText(pub, "发布成功，请等待管理员审核") != null);
        // The plate 美食分享 chosen above has id 2 in the server's data.
        ForumApi.Post post = server.area(ForumApi.class).postsOfPlate(2).get(0);
        assertEquals("周末集市", post.title);
        assertEquals(2, post.memberId);
        // Status 0 is the waiting state that the success text announces; an admin's post is stored
        // with 1 in adminPostsInAnotherMembersName.
        assertEquals(0, post.status);
        assertTrue(post.content.contains("集市很热闹") && post.content.contains(imageUrl) && post.content.contains("<video"));
        // shareImg is a PNG stored under the server's files/ path, and the editor's video tag now
        // uses it as its poster.
        assertTrue(post.shareImg.startsWith(server.baseUrl() + "files/") && post.shareImg.endsWith(".png"));
        assertTrue(editor.getHtml().contains("<video poster=\"" + post.shareImg + "\""));
        // Both lists follow upload order, a.png, b.png, then the video: cover uses the poster URL
        // in the video's place, while fileId uses the video upload's own id.
        assertEquals(imageUrl + "," + image2Url + "," + post.shareImg, post.cover);
        assertEquals(image.id + "," + image2.id + "," + video.id, post.fileId);
        // REGISTER_BBS as result code is what ForumTest shows makes the forum tab reload.
        assertEquals(Utils.REGISTER_BBS, shadowOf(pub).getResultCode());

        // "知道了" leads to my posts, where the post waits for review.
        click(viewWithText(pub, "知道了"));
        assertTrue(pub.isFinishing());
        RecyclerView mine = startNext(pub).findViewById(R.id.recycler_view);
        // Member 2 has 9 posts in ForumTest's own-list check, so 10 rows means the new post is
        // listed; it is first and shows its review state.
        waitFor(() -> mine.getAdapter().getItemCount() == 10);
        assertEquals("周末集市", rowText(mine, 0, R.id.tv_title));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.tv_state).getVisibility());
    }

    /**
     * Release checks plate, then title, then content, each failing with its own toast; once all
     * are filled, the server refuses member 3 as muted.
     */
    @Test
    public void checksPlateTitleContentInOrderAndShowsMuteDialog() {
        Activity any = start(MainActivity.class);
        login(any, "13800000003");
        Activity pub = start(BBSPublishingActivity.class);
        RichEditor editor = pub.findViewById(R.id.editor);
        waitFor(() -> viewWithText(pub, "民生热点") != null);

        click(pub, R.id.ll_release);
        waitForToast("请选择板块");
        click(viewWithText(pub, "民生热点"));
        click(pub, R.id.ll_release);
        waitForToast("请输入标题");
        type(pub, R.id.et_tilie, "求助");
        click(pub, R.id.ll_release);
        waitForToast("请输入内容");

        // A link: both fields are needed, then it goes into the content.
        click(pub, R.id.ll_test);
        // + opens the extra tools and 链接 opens the link popup, which refuses an empty title before
        // an empty link.
        click(viewWithText(pub, "+"));
        click(viewWithText(pub, "链接"));
        click(viewWithText(pub, "确定"));
        waitForToast("请输入标题");
        // The popup has its own et_tilie field, so setPopupText searches only inside the popup; a
        // lookup from the activity could reach the screen's title field instead.
        setPopupText(pub, R.id.et_tilie, "办事指南");
        click(viewWithText(pub, "确定"));
        waitForToast("请输入链接");
        setPopupText(pub, R.id.et_link, "https://x.example/a");
        click(viewWithText(pub, "确定"));
        // With no other content, the whole HTML is the anchor, its text being the link title.
        assertEquals("<a href=\"https://x.example/a\">办事指南</a>", editor.getHtml());

        // The server refuses a muted member; the message shows in a dialog and nothing is stored.
        int before = server.area(ForumApi.class).data.posts.size();
        click(pub, R.id.ll_release);
        waitFor(() -> viewWithText(pub, "您已被禁言，暂时不能发帖") != null);
        assertEquals(before, server.area(ForumApi.class).data.posts.size());
        // The refusal leaves the screen open, unlike a successful release.
        assertFalse(pub.isFinishing());
    }

    /** The publishing screen, kept open for a draft: plate 旅游攻略 chosen and the title typed. */
    private ActivityController<BBSPublishingActivity> draft(String title) {
        // Returning the controller lets the caller pause and stop the screen before a new one is
        // opened.
        ActivityController<BBSPublishingActivity> controller = Robolectric.buildActivity(BBSPublishingActivity.class).setup();
        BBSPublishingActivity pub = controller.get();
        waitFor(() -> viewWithText(pub, "旅游攻略") != null);
        click(viewWithText(pub, "旅游攻略"));
        type(pub, R.id.et_tilie, title);
        return controller;
    }

    @Test
    public void keepsTheDraftUntilDiscarded() {
        Activity any = start(MainActivity.class);
        login(any, "13800000002");
        ActivityController<BBSPublishingActivity> first = draft("草稿标题");
        BBSPublishingActivity pub = first.get();
        ((RichEditor) pub.findViewById(R.id.editor)).setHtml("<p>草稿内容</p>");
        // The first screen is paused and stopped without going back; the second screen must then
        // come up with its title, plate and content.
        first.pause().stop();

        // Opened again: title, plate and content come back, and the plate list stays closed.
        ActivityController<BBSPublishingActivity> second = Robolectric.buildActivity(BBSPublishingActivity.class).setup();
        BBSPublishingActivity again = second.get();
        assertEquals("草稿标题", text(again, R.id.et_tilie));
        assertEquals("旅游攻略", text(again, R.id.tv_plate));
        assertEquals("<p>草稿内容</p>", ((RichEditor) again.findViewById(R.id.editor)).getHtml());
        // Once loading is done, the absence of 民生热点, a plate other than the draft's, shows the
        // plate list did not drop down for a restored draft.
        waitFor(() -> !again.loadingPopup.isShow());
        assertNull(viewWithText(again, "民生热点"));

        // Back asks whether to keep it; "不保留" drops the draft.
        again.onBackPressed();
        // 不保留 finishes the screen and leaves the stored draft info as an empty string, so a later
        // screen starts empty with the plate list down.
        click(viewWithText(again, "不保留"));
        assertTrue(again.isFinishing());
        second.pause().stop();
        assertEquals("", Utils.getBbspublishingInfo(any));
        BBSPublishingActivity third = start(BBSPublishingActivity.class);
        assertEquals("", text(third, R.id.et_tilie));
        waitFor(() -> viewWithText(third, "民生热点") != null);
    }

    /**
     * An image uploaded into a kept draft still counts when the draft is published from a new
     * screen: the post carries that upload's id.
     */
    @Test
    public void publishesAKeptDraftWithItsUploads() throws Exception {
        Activity any = start(MainActivity.class);
        login(any, "13800000002");
        ActivityController<BBSPublishingActivity> first = draft("山间小路");
        BBSPublishingActivity pub = first.get();
        click(pub, R.id.ll_test);
        click(viewWithText(pub, "+"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(viewWithText(pub, "图片"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(list(media(png("d.png"), "image/png")));
        waitFor(() -> ((RichEditor) pub.findViewById(R.id.editor)).getHtml().contains("<img src="));
        pub.onBackPressed();
        click(viewWithText(pub, "保留"));
        first.pause().stop();

        // Opened again and published: the post carries the upload's file id.
        BBSPublishingActivity again = start(BBSPublishingActivity.class);
        // Nothing is typed on the reopened screen: the restored draft alone passes all three
        // checks.
        click(again, R.id.ll_release);
        waitFor(() -> viewWithText(again, "发布成功，请等待管理员审核") != null);
        // Plate 旅游攻略 has id 3 in the server's data.
        ForumApi.Post post = server.area(ForumApi.class).postsOfPlate(3).get(0);
        assertEquals("山间小路", post.title);
        // With a single upload, fileId is just that id, with no comma.
        assertEquals(String.valueOf(server.area(UploadApi.class).uploads.get(0).id), post.fileId);
    }

    /**
     * Member 1 is an admin: the choose-poster row shows, the picker returns a member, and the post
     * is stored under that member's id with status 1.
     */
    @Test
    public void adminPostsInAnotherMembersName() {
        Activity any = start(MainActivity.class);
        login(any, "13800000001");
        Activity pub = start(BBSPublishingActivity.class);
        waitFor(() -> pub.findViewById(R.id.ll_choose_user).getVisibility() == View.VISIBLE);
        click(viewWithText(pub, "便民信息"));

        click(pub, R.id.ll_choose_user);
        Intent choose = shadowOf(pub).peekNextStartedActivity();
        Activity poster = startNext(pub);
        assertEquals("选择发帖人", text(poster, R.id.tv_title));
        RecyclerView members = poster.findViewById(R.id.recycler_view);
        waitFor(() -> members.getAdapter().getItemCount() >= 3);
        // A row is tapped through the parent of its name text; the picker finishes with RESULT_OK
        // and the chosen member, which goes back to the publishing screen.
        click((View) viewWithText(poster, "张三").getParent());
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
        shadowOf(pub).receiveResult(choose, Activity.RESULT_OK, shadowOf(poster).getResultIntent());
        assertEquals("张三", text(pub, R.id.tv_bbs_poster));

        // The picker marks the chosen member when opened again.
        click(pub, R.id.ll_choose_user);
        Activity again = startNext(pub);
        // The second opening passes the chosen member's id as chooseId; 2 is 张三, matching the
        // memberId checked at the end.
        assertEquals("2", again.getIntent().getStringExtra("chooseId"));
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        assertTrue(((CheckBox) ((View) viewWithText(again, "张三").getParent()).findViewById(R.id.cb_choose)).isChecked());

        type(pub, R.id.et_tilie, "通知");
        ((RichEditor) pub.findViewById(R.id.editor)).setHtml("<p>停电通知</p>");
        click(pub, R.id.ll_release);
        // For this admin no dialog follows release: the screen finishes by itself and opens
        // MyBbsActivity.
        waitFor(pub::isFinishing);
        assertEquals(MyBbsActivity.class.getName(), shadowOf(pub).getNextStartedActivity().getComponent().getClassName());
        ForumApi.Post post = server.area(ForumApi.class).postsOfPlate(4).get(0);
        assertEquals("通知", post.title);
        // memberId is 张三's, not the admin's, and status 1 means no review wait.
        assertEquals(2, post.memberId);
        assertEquals(1, post.status);
    }

    // ---- helpers

    /** Sets a field of the link popup (whose ids the publishing screen also has). */
    static void setPopupText(Activity activity, int id, String value) {
        // Climbs from the popup's 确定 button through its parents to the BBSInsertLinkPopupView, so
        // the id is only searched inside the popup.
        View view = viewWithText(activity, "确定");
        while (!(view instanceof BBSInsertLinkPopupView)) {
            view = (View) view.getParent();
        }
        ((EditText) view.findViewById(id)).setText(value);
    }

    /**
     * Depth-first search in child order for the first EmojiImageView; null when the tree holds
     * none.
     */
    static View firstEmoji(View view) {
        if (view instanceof EmojiImageView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEmoji(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
