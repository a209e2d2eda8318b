/*
 * Lets a user compose a forum post in a rich HTML editor, with a title, a board, an optional
 * poster, and inserted images, videos, links and emoji, then submit it. initView wires the
 * controls. Picked media go through uploadFile and apiUpRequest, which upload files one at a time,
 * insert the returned URLs into the editor, and record each upload's data in fileIds keyed by the
 * URL that appears in the HTML. On release, the editor HTML is scanned for those URLs to build the
 * cover list and file ids before apiForumAddPosts sends the bean. onStop saves an unsent draft as
 * JSON for initView to restore on the next open, unless isSubmitted says otherwise.
 */
package com.app.zzqx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.zzqx.bean.BBSChooseBean;
import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.ForumAddPostsBean;
import com.app.zzqx.bean.ForumAddPostsLocaInfo;
import com.app.zzqx.bean.ForumPlateListBean;
import com.app.zzqx.bean.UploadDataBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.AppMapUtil;
import com.app.zzqx.util.AppPathUtils;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.HttpUpListener;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.PictureSelectorUtil;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.pup.BBSInsertLinkPopupView;
import com.app.zzqx.view.pup.BBsPublishingPopupView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frank.ffmpeg.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.yyp.editor.RichEditor;
import com.yyp.editor.bean.MaterialsMenuBean;
import com.yyp.editor.interfaces.OnEditorFocusListener;
import com.yyp.editor.interfaces.OnMaterialsItemClickListener;
import com.yyp.editor.interfaces.OnTextChangeListener;
import com.yyp.editor.widget.EditorOpMenuView;
import com.zzhoujay.richtext.RichText;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class BBSPublishingActivity extends AppActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_release)
    LinearLayout llRelease;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.tv_plate)
    TextView tvPlate;
    @BindView(R.id.ll_choose)
    View llChoose;
    @BindView(R.id.pup_bg)
    View pupBg;
    @BindView(R.id.et_tilie)
    EditText etTilie;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.editor)
    RichEditor mEditor;
    @BindView(R.id.editor_op_menu_view)
    EditorOpMenuView mEditorOpMenuView;
    @BindView(R.id.rl_switch)
    View rl_switch;
    @BindView(R.id.iv_emo)
    ImageView ivEmo;
    @BindView(R.id.iv_input_method)
    ImageView ivInputMethod;
    @BindView(R.id.et_emoji)
    EditText et_emoji;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    private EmojiPopup emojiPopup = null;
    private BBsPublishingPopupView choosePlatePup;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    /**
     * Together with MAX_CLICK_DURATION (milliseconds), this tells a tap on the scroll view from a
     * scroll. It is compared against distance(), which returns dp, so the 15 is
     * density-independent.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int MAX_CLICK_DURATION = 1000;
    /**
     * Written on ACTION_DOWN and read back on ACTION_UP by the scroll view's touch listener to
     * measure how long and how far the finger moved.
     */
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    /**
     * Board id to preselect. It comes from the intent's "id" extra and is replaced by the draft's
     * board id when one was saved. An absent extra leaves it null, which the StringUtils.isEmpty
     * checks treat like empty, meaning no preselection.
     */
    private String id = "";
    /**
     * True means onStop clears the stored draft instead of saving it. It is set after a successful
     * post and when the user declines to keep the edit in the back-press dialog.
     */
    private boolean isSubmitted = false;
    ForumAddPostsLocaInfo locaSaveInfo = null;
    /**
     * Kept current by the soft-input listener registered in initView: true whenever the reported
     * keyboard height is above zero.
     */
    private boolean isShowSoftInput = false;
    /**
     * Request body for the post. The release handler fills title, board, content, poster, cover
     * and file ids. A cover upload (cmde 9001) also sets its cover. AppMapUtil turns it into the
     * parameter map.
     */
    private ForumAddPostsBean forumAddPostsBean;
    /**
     * Maps each URL as it appears in the editor HTML to its upload result. Images are keyed by
     * absolute_path and videos by their poster URL. The release handler looks up these keys to
     * collect file ids, and the map is saved with the draft so ids survive reopening the screen.
     */
    private Map<String, UploadDataBean.DataBean> fileIds;
    /**
     * Cached board list. Once it holds at least one board, apiForumPlateList skips the request and
     * just shows the popup.
     */
    private List<ForumPlateListBean> forumPlateListBeans;
    /**
     * Poster chosen by an admin through BBSChoosePoster (request 1002) or rebuilt from the draft.
     * Its member_id goes into the post and into the saved draft.
     */
    BBSChooseBean chooseBean;
    @BindView(R.id.ll_choose_user)
    View ll_choose_user;
    /**
     * Passed unchanged to every upload request. No code here assigns it, so it holds the int
     * default of 0.
     */
    private int is_transCoding;//上传的时候 是否转码
    /**
     * Index in forumPlateListBeans of the board whose id equals id, or -1 when there is no match.
     * It is handed to the board popup only when that popup is first built.
     */
    private int chooseIndex = -1;
    @BindView(R.id.tv_bbs_poster)
    TextView tv_bbs_poster;
    @BindView(R.id.ll_boew)
    View ll_boew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishing_bbs_activity);
        ButterKnife.bind(this);
        RichText.initCacheDir(this);

        // fileIds must exist before initView runs, because the draft restore there calls putAll on
        // it.
        forumAddPostsBean = new ForumAddPostsBean();
        fileIds = new HashMap<>();
        if (getIntent() != null) {
            // May be null when the caller passed no extra. The draft restore in initView may still
            // override it.
            id = getIntent().getStringExtra("id");
        }
        initView();
        // Runs after initView so that a board id restored from the draft is the one matched
        // against the loaded list.
        apiForumPlateList();

        // The row for choosing another poster is shown only when the callback reports the current
        // user is an admin.
        AppUtil.INSTANCE.isAdmin(this, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ll_choose_user.setVisibility(View.VISIBLE);
                } else {
                    ll_choose_user.setVisibility(View.GONE);
                }
            }
        });

        // throttleFirst drops repeat taps within 600 ms. The current member id is passed so the
        // picker can mark it, and the choice returns through onActivityResult under request code
        // 1002.
        RxView.clicks(ll_choose_user)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(BBSPublishingActivity.this, BBSChoosePoster.class);
                        if (chooseBean != null) {
                            intent.putExtra("chooseId", chooseBean.getMember_id());
                        }
                        startActivityForResult(intent, 1002);
                    }
                });
    }

    public void initView() {
        mEditor.setPlaceholder("请输入内容...");
        mEditor.setEditorFontSize(14);
        mEditor.setPadding(0, 0, 0, 0);
        mEditor.setBackgroundColor(getResources().getColor(R.color._ffffff));
        mEditor.hideWhenViewFocused(etTilie);
        // Each focus change closes the materials panel. The op menu is visible only while the
        // editor has focus.
        mEditor.setOnEditorFocusListener(new OnEditorFocusListener() {
            @Override
            public void onEditorFocus(boolean focus) {
                mEditorOpMenuView.displayMaterialsMenuView(false);
                mEditorOpMenuView.setVisibility(focus ? View.VISIBLE : View.GONE);

            }
        });
        mEditor.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

            }
        });

        mEditor.focusEditor();

        // Tapping this area focuses the editor, shows the op menu with its panel closed, and opens
        // the keyboard.
        findViewById(R.id.ll_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mEditor.focusEditor();
                mEditorOpMenuView.displayMaterialsMenuView(false);
                mEditorOpMenuView.setVisibility(View.VISIBLE);

                KeyboardUtils.showSoftInput(BBSPublishingActivity.this);

            }
        });
        mEditorOpMenuView.setRichEditor(mEditor);
        mEditorOpMenuView.setOnMaterialsItemClickListener(new OnMaterialsItemClickListener() {
            @Override
            public void onMaterialsItemClick(MaterialsMenuBean item) {
                // Menu items are dispatched by id. Unknown ids fall through to default and do
                // nothing.
                switch (item.getId()) {
                    case EMOJI:
                        emojiSwitch(-1);
                        break;
                    case LOCAL_IMAGE:
                        // The limit counts images already in the editor HTML. For example, with 7
                        // present the picker allows 10 - 7 = 3 more, and at 10 or more it shows a
                        // toast and opens nothing.
                        int maxNumber = getImagePathList().size();
                        if (maxNumber >= 10) {
                            ToastUtils.showShort("最多只能上传10张图片。");
                            break;
                        }
                        PictureSelectorUtil.INSTANCE.openImageOrGif(BBSPublishingActivity.this, 10 - maxNumber, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                // Type 1 selects the image upload target. cmde 0 means each result
                                // is inserted into the editor rather than used as the cover.
                                uploadFile(1, result, 0);

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                    case LOCAL_VIDEO:
                        // Counts video tags already in the HTML, so two existing videos block the
                        // picker.
                        if (getVideoPathList().size() >= 2) {
                            ToastUtils.showShort("最多只能上传2个视频。");
                            break;
                        }

                        PictureSelectorUtil.INSTANCE.openVideo(BBSPublishingActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {

                                // Type 2 selects the video upload target. Each uploaded video is
                                // inserted into the editor with its poster.
                                uploadFile(2, result, 0);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                    case LOCAL_LIANJIE:
                        Log.i("mlzh", "插入链接==========");
                        // The link popup gives the title and the url; the link goes into the editor.
                        BBSInsertLinkPopupView linkPopupView = new BBSInsertLinkPopupView(BBSPublishingActivity.this);
                        linkPopupView.setCall(new Consumer<Map<String, String>>() {
                            @Override
                            public void accept(Map<String, String> link) throws Exception {
                                // The popup reports the URL under the key "link" and the visible
                                // text under the key "tilie", which become an anchor element
                                // inserted at the cursor.
                                mEditor.insertHtml("<a href=\"" + link.get("link") + "\">" + link.get("tilie") + "</a>");
                            }
                        });
                        new XPopup.Builder(BBSPublishingActivity.this).asCustom(linkPopupView).show();
                        break;
                    default:
                        break;
                }
            }
        });

        // Starts from an empty document. The draft content restored further down is inserted after
        // this reset, so the order matters.
        mEditor.setHtml("");

        // The emoji popup hangs off root_view and is bound to et_emoji. When it opens, the op menu
        // switches its icon. When it closes, the icon switches back and the editor regains focus.
        // A tapped emoji goes into the rich editor as its unicode text.
        emojiPopup = EmojiPopup.Builder.fromRootView(root_view)
                .setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
                    @Override
                    public void onEmojiBackspaceClick(View v) {
                    }
                }).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        mEditorOpMenuView.setEmoji2Input();
                    }
                }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        mEditorOpMenuView.setInput2Emoji();
                        mEditor.focusEditor();
                    }
                })
                .setOnEmojiClickListener(new OnEmojiClickListener() {
                    @Override
                    public void onEmojiClick(EmojiImageView imageView, Emoji emoji) {
                        mEditor.insertHtml(emoji.getUnicode());
                    }
                })
                .build(et_emoji);
        // Initial state: the emoji icon is visible and the keyboard icon is hidden.
        showIvEmo();

        etTilie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the release button's background after each title edit.
                isCanRelease();
            }
        });
        RxView.clicks(tvCancel)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Routed through onBackPressed so that cancelling also gets the keep-draft
                        // prompt.
                        onBackPressed();
                    }
                });
        RxView.clicks(llChoose)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // On the first tap this loads the boards. Once the list is cached, it just
                        // opens the popup.
                        apiForumPlateList();
                    }
                });
        // Validation runs in a fixed order: board, then title, then content. The first missing
        // field shows a toast and returns, so no request is sent.
        RxView.clicks(llRelease)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KLog.i("mlzh", "==" + mEditor.getHtml());
                        forumAddPostsBean.setTitle(etTilie.getText().toString());

                        // The board is read only from the popup. apiForumPlateList builds the
                        // popup after a successful load even when it isn't shown, so if the list
                        // never loaded, plate_id stays empty and the board toast fires.
                        ForumPlateListBean chooseForumPlate = choosePlatePup != null ? choosePlatePup.getChooseForumPlate() : null;
                        if (chooseForumPlate != null) {
                            forumAddPostsBean.setPlate_id(chooseForumPlate.getId() + "");
                        } else {
                            forumAddPostsBean.setPlate_id("");
                        }
                        if (StringUtils.isEmpty(forumAddPostsBean.getPlate_id())) {
                            ToastUtils.showShort("请选择板块");
                            return;
                        }
                        if (StringUtils.isEmpty(forumAddPostsBean.getTitle())) {
                            ToastUtils.showShort("请输入标题");
                            return;
                        }
                        //设置html内容
                        forumAddPostsBean.setContent(mEditor.getHtml());
                        if (StringUtils.isEmpty(forumAddPostsBean.getContent())) {
                            ToastUtils.showShort("请输入内容");
                            return;
                        }
                        // When no poster was chosen, member_id keeps whatever the bean already
                        // held.
                        if (chooseBean != null) {
                            forumAddPostsBean.setMember_id(chooseBean.getMember_id());
                        }
                        try {
                            //设置图片
                            Pattern pattern = Pattern.compile("\\<img src=\".*?\">");
                            Matcher matcher = pattern.matcher(forumAddPostsBean.getContent());
                            List<String> imgS = new ArrayList<>();
                            while (matcher.find()) {
                                String trim = matcher.group().replaceAll("\\<img src=\"|\">", "").trim();
                                imgS.add(trim);
                            }
                            //设置视频
                            Pattern pattern2 = Pattern.compile("<(video|VIDEO)(.*?)(/>|></video>|>)");
                            Matcher matcher2 = pattern2.matcher(forumAddPostsBean.getContent());
                            while (matcher2.find()) {
                                String trim = matcher2.group().replaceAll("\\<video poster=\"|\" x5-video-player-fullscreen=\"true\" controlslist=\"nodownload\" style=\"max-width: 100%;display: block; margin-left: auto; margin-right: auto;\" controls=\"controls\" preload=\"metadata\">", "").trim();
                                imgS.add(trim);
                            }
                            StringBuffer coverBuffer = new StringBuffer();
                            StringBuffer fileIdBuffer = new StringBuffer();
                            //对插入的图片视频循环组装
                            for (int i = 0; i < imgS.size(); i++) {
                                if (i < 3) {
                                    if (coverBuffer.length() > 0) {
                                        coverBuffer.append(",");
                                    }
                                    coverBuffer.append(imgS.get(i));
                                }
                            }
                            // An entry without a fileIds record still counts toward the cover but
                            // adds no id. The first record with a share image sets share_img when
                            // it is empty. For a record with id "7" and ids "8,9", the code
                            // appends "7,8,9" to the comma list.
                            for (int i = 0; i < imgS.size(); i++) {
                                UploadDataBean.DataBean dataBean = fileIds.get(imgS.get(i));
                                if (dataBean != null && StringUtils.isEmpty(forumAddPostsBean.getShare_img())) {
                                    forumAddPostsBean.setShare_img(dataBean.getShare_image());
                                }
                                if (dataBean != null && !StringUtils.isEmpty(dataBean.getId())) {
                                    if (fileIdBuffer.length() > 0) {
                                        fileIdBuffer.append(",");
                                    }
                                    fileIdBuffer.append(dataBean.getId());
                                }
                                if (dataBean != null && !StringUtils.isEmpty(dataBean.getIds())) {
                                    if (fileIdBuffer.length() > 0) {
                                        fileIdBuffer.append(",");
                                    }
                                    fileIdBuffer.append(dataBean.getIds());
                                }
                            }
                            forumAddPostsBean.setCover(coverBuffer.toString());
                            forumAddPostsBean.setFile_id(fileIdBuffer.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        apiForumAddPosts();
                    }
                });
        // Same toggle as emojiSwitch(-1). Closing the popup first opens the keyboard on
        // et_content, and opening it swaps the icons to show the keyboard icon.
        RxView.clicks(rl_switch)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (emojiPopup != null && emojiPopup.isShowing()) {
                            ivInputMethod.setVisibility(View.GONE);
                            ivEmo.setVisibility(View.VISIBLE);
                            com.lxj.xpopup.util.KeyboardUtils.showSoftInput(et_content);
                            emojiPopup.dismiss();
                        } else {
                            ivInputMethod.setVisibility(View.VISIBLE);
                            ivEmo.setVisibility(View.GONE);
                            emojiPopup.show();
                        }
                    }
                });

        // A tap is an up event less than 1000 ms after down and within 15 dp of it. For example,
        // 300 ms and 10 dp focuses the editor and opens the keyboard, while 20 dp counts as a
        // scroll. Returning false lets the scroll view keep handling the touch.
        nested_scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        pressedX = event.getX();
                        pressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration < MAX_CLICK_DURATION && distance(pressedX, pressedY, event.getX(), event.getY()) < MAX_CLICK_DISTANCE) {
                            mEditor.focusEditor();
                            KeyboardUtils.showSoftInput(BBSPublishingActivity.this);
                        }
                        break;
                }
                return false;
            }
        });
        //监听软键盘显示
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                isShowSoftInput = height > 0;
            }
        });
        //获取上次没发送的帖子
        String bbspublishingInfo = Utils.getBbspublishingInfo(this);
        if (!StringUtils.isEmpty(bbspublishingInfo)) {
            try {
                locaSaveInfo = GsonUtils.fromJson(bbspublishingInfo, ForumAddPostsLocaInfo.class);
                if (locaSaveInfo != null) {
                    String plateName = locaSaveInfo.getPlate_name();
                    String plateId = locaSaveInfo.getPlate_id();
                    if (!StringUtils.isEmpty(plateId)) {
                        // Overrides the intent's board id. apiForumPlateList, which runs after
                        // initView, matches this value against the list.
                        id = plateId;
                    }
                    if (!StringUtils.isEmpty(plateName)) {
                        // Shows the saved board name right away, before the board list has loaded.
                        tvPlate.setText(plateName);
                    }
                    if (!StringUtils.isEmpty(locaSaveInfo.getTitle())) {
                        etTilie.setText(locaSaveInfo.getTitle());
                    }
                    String member_name = locaSaveInfo.getMember_name();
                    String member_id = locaSaveInfo.getMember_id();
                    if (!StringUtils.isEmpty(member_id)) {
                        // The poster is rebuilt from the saved id and name only, and only when an
                        // id was stored.
                        chooseBean = new BBSChooseBean();
                        chooseBean.setRealname(member_name);
                        chooseBean.setMember_id(member_id);
                        tv_bbs_poster.setText(chooseBean.getRealname());
                    }
                    String content = locaSaveInfo.getContent();
                    if (!StringUtils.isEmpty(content)) {
                        // Inserted after the earlier setHtml("") reset, so the draft content is
                        // what remains in the editor.
                        mEditor.insertHtml(content);
                    }
                    // The uploads' ids come back with the content, so the release handler finds them.
                    if (locaSaveInfo.getFile_ids() != null) {
                        fileIds.putAll(locaSaveInfo.getFile_ids());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        KLog.i("mlzh", "jsonInfo===" + bbspublishingInfo);
    }

    /**
     * 获取图片的地址
     */
    private List<String> getImagePathList() {
        // Uses the same pattern as the release handler, so the count that feeds the 10-image limit
        // sees the same tags that get posted.
        String html = mEditor.getHtml();
        Pattern pattern = Pattern.compile("\\<img src=\".*?\">");
        Matcher matcher = pattern.matcher(html);
        List<String> imgS = new ArrayList<>();
        while (matcher.find()) {
            String trim = matcher.group().replaceAll("\\<img src=\"|\">", "").trim();
            imgS.add(trim);
        }
        return imgS;
    }

    /**
     * 获取视频的地址
     */
    private List<String> getVideoPathList() {
        // Counts opening video tags the same way the release handler does. The size of the list
        // feeds the 2-video limit.
        String html = mEditor.getHtml();
        Pattern pattern2 = Pattern.compile("<(video|VIDEO)(.*?)(/>|></video>|>)");
        Matcher matcher2 = pattern2.matcher(html);
        List<String> imgS = new ArrayList<>();
        while (matcher2.find()) {
            String trim = matcher2.group().replaceAll("\\<video poster=\"|\" x5-video-player-fullscreen=\"true\" controlslist=\"nodownload\" style=\"max-width: 100%;display: block; margin-left: auto; margin-right: auto;\" controls=\"controls\" preload=\"metadata\">", "").trim();
            imgS.add(trim);
        }
        return imgS;
    }

    /**
     * 表情切换
     *
     * @param i -1 . 点击切换
     *          8  . 退格回退编辑框键盘
     *          0  . 点击编辑框弹起编辑键盘
     */
    private void emojiSwitch(int i) {

        // Toggle mode. If the popup is showing, it opens the keyboard on et_content and then
        // dismisses the popup. Otherwise it opens the popup. This relies on initView having built
        // emojiPopup.
        if (i == -1) {
            if (emojiPopup != null && emojiPopup.isShowing()) {
                ivInputMethod.setVisibility(View.GONE);
                ivEmo.setVisibility(View.VISIBLE);
                com.lxj.xpopup.util.KeyboardUtils.showSoftInput(et_content);
                emojiPopup.dismiss();
            } else {
                ivInputMethod.setVisibility(View.VISIBLE);
                ivEmo.setVisibility(View.GONE);
                emojiPopup.show();
            }
        } else if (i == 8) {
            if (emojiPopup != null && emojiPopup.isShowing()) {
                ivInputMethod.setVisibility(View.GONE);
                ivEmo.setVisibility(View.VISIBLE);
                com.lxj.xpopup.util.KeyboardUtils.showSoftInput(et_content);
                emojiPopup.dismiss();
            }
        } else if (i == 0) {
            ivInputMethod.setVisibility(View.VISIBLE);
            ivEmo.setVisibility(View.GONE);
            emojiPopup.show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    // 计算两点之间的距离
    private static float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance in pixels, converted to dp with the screen density. For example, dx
        // 30 px and dy 40 px give 50 px, which is 25 dp at density 2.0, above the 15 dp tap limit.
        float dx = x1 - x2;
        float dy = y1 - y2;
        return ConvertUtils.px2dp((float) Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * 显示切笑脸
     */
    private void showIvEmo() {
        // Resting state of the switch: the emoji icon is shown and the keyboard icon is hidden.
        ivEmo.setVisibility(View.VISIBLE);
        ivInputMethod.setVisibility(View.GONE);
    }

    /**
     * 显示输入法切笑脸
     */
    private void showIvInputMethod() {
        // Opposite state, used while the emoji panel is open.
        ivInputMethod.setVisibility(View.VISIBLE);
        ivEmo.setVisibility(View.GONE);
    }

    // 判断是否可以发布
    private void isCanRelease() {
        // Called after title edits and after the board popup closes to refresh the release
        // button's look.
        llRelease.setClickable(true);
        if (llRelease.isClickable()) {
            tv_release.setBackgroundResource(R.drawable.shape_modifyinfo_btn_corners);
        } else {
            tv_release.setBackgroundResource(R.drawable.shape_modifyinfo_btn_corners2);
        }
    }

    private void apiForumPlateList() {
        // The request is made only while no boards are cached. Afterwards the popup opens straight
        // from the cache.
        if (forumPlateListBeans == null || forumPlateListBeans.size() == 0) {
            HashMap<Object, Object> params = new HashMap<>();
            loadingPopup.show();
            RxHtpp.INSTANCE.rxPost("forum/plate_list", params, new HtppCallBack<List<ForumPlateListBean>>() {
                @Override
                public BaseBean<List<ForumPlateListBean>> onTransition(String state) {
                    return GsonUtils.fromJson(state, new TypeToken<BaseBean<List<ForumPlateListBean>>>() {
                    }.getType());
                }

                @Override
                public void onCall(BaseBean<List<ForumPlateListBean>> bean) {
                    if (bean.getData() == null) {
                        // A null list is replaced with an empty one, so the checks below never see
                        // null data.
                        bean.setData(new ArrayList<>());
                    }
                    loadingPopup.dismiss();
                    // Success needs at least one board. When id is set, the first board whose id
                    // matches it becomes chooseIndex and labels the board row.
                    if (bean.isSuccessful() && bean.getData() != null && bean.getData().size() > 0) {
                        forumPlateListBeans = bean.getData();
                        if (!StringUtils.isEmpty(id)) {
                            for (int i = 0; i < forumPlateListBeans.size(); i++) {
                                ForumPlateListBean forumPlateListBean = forumPlateListBeans.get(i);
                                if (id.equals(String.valueOf(forumPlateListBean.getId()))) {
                                    chooseIndex = i;
                                    tvPlate.setText(forumPlateListBean.getName());
                                    break;
                                }
                            }
                        }
                        // With a preselected id, the popup is built but kept closed. Without one,
                        // it opens so the user must pick a board.
                        showPlatePup(StringUtils.isEmpty(id));
                    } else {
                        // An empty list gets the fixed no-boards toast. Otherwise the server's
                        // errmsg is shown.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            ToastUtils.showShort("社区板块暂无数据。");
                        } else {
                            ToastUtils.showShort(bean.getErrmsg());
                        }
                    }
                }
            });
        } else {
            showPlatePup(true);
        }
    }

    private void apiForumAddPosts() {
        loadingPopup.show();
        // The bean's fields become the request parameters, so anything set on it by earlier
        // release attempts is sent too.
        HashMap<Object, Object> object2Map = AppMapUtil.getObjectToMap(forumAddPostsBean);
        RxHtpp.INSTANCE.rxPost("forum/add_posts", object2Map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String state) {
                return GsonUtils.fromJson(state, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> bean) {
                if (bean.getData() == null) {
                    bean.setData(new ArrayList<>());
                }
                loadingPopup.dismiss();
                // The result code is set on every response, success or not, so the calling screen
                // always receives it.
                setResult(Utils.REGISTER_BBS);
                if (bean.isSuccessful()) {
                    // Marks the post as sent, so the onStop triggered by leaving clears the saved
                    // draft.
                    isSubmitted = true;
                    // A success message mentioning moderation is shown in a dialog that can't be
                    // closed by tapping outside. Closing it moves on to the user's posts. Any
                    // other success moves on directly.
                    if (!StringUtils.isEmpty(bean.getErrmsg()) && bean.getErrmsg().contains("审核")) {
                        new XPopup.Builder(BBSPublishingActivity.this)
                                .isDestroyOnDismiss(true)
                                .dismissOnTouchOutside(false)
                                .setPopupCallback(new SimpleCallback() {
                                    @Override
                                    public void onDismiss(BasePopupView popupView) {
                                        super.onDismiss(popupView);
                                        myBbsPage();
                                    }
                                })
                                .asConfirm("", bean.getErrmsg(), "", "知道了", null, null, true)
                                .show();
                    } else {
                        myBbsPage();
                    }
                } else {
                    // A failure mentioning a posting ban gets the same kind of blocking dialog.
                    // Other failures show only a toast, and the screen stays open for retry.
                    if (!StringUtils.isEmpty(bean.getErrmsg()) && bean.getErrmsg().contains("禁言")) {
                        new XPopup.Builder(BBSPublishingActivity.this)
                                .isDestroyOnDismiss(true)
                                .dismissOnTouchOutside(false)
                                .asConfirm("", bean.getErrmsg(), "", "知道了", null, null, true)
                                .show();
                    } else {
                        ToastUtils.showShort(bean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * Opens the user's post list and finishes this screen. The resulting onStop sees isSubmitted
     * and clears the draft.
     */
    private void myBbsPage() {
        Intent intent = new Intent(this, MyBbsActivity.class);
        startActivity(intent);
        finish();
    }

    private void showPlatePup(boolean isShow) {
        // The popup is built once, anchored under ll_bar. While it is visible, pupBg is shown
        // behind it. On dismiss, the board label takes the chosen board's name and the release
        // button is refreshed.
        if (choosePlatePup == null) {
            BBsPublishingPopupView bBsPublishingPopupView = new BBsPublishingPopupView(this);
            bBsPublishingPopupView.setForumPlateListBeans(forumPlateListBeans);
            choosePlatePup = (BBsPublishingPopupView) new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .isLightStatusBar(true)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .atView(findViewById(R.id.ll_bar))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            pupBg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            pupBg.setVisibility(View.GONE);
                            if (choosePlatePup.getChooseForumPlate() != null) {
                                tvPlate.setText(choosePlatePup.getChooseForumPlate().getName());
                            }
                            isCanRelease();
                        }
                    }).asCustom(bBsPublishingPopupView);
            // chooseIndex is applied only at creation. A later change to it does not reach an
            // existing popup.
            if (-1 != chooseIndex) {
                choosePlatePup.setChooseIndex(chooseIndex);
            }
        }
        // Passing false just builds the popup, so the release handler and onStop can read a
        // preselected board without the user opening it.
        if (isShow) {
            choosePlatePup.show();
        }
    }

    /**
     * 上传文件
     *
     * @param type   1 图片，2 视频
     * @param result 选中的文件
     */
    private void uploadFile(int type, List<LocalMedia> result, int cmde) {
        String uptype = "";
        String postPath = "";
        // Type 1 uses the image upload type and a relative path. Type 2 uses the video type and a
        // full URL. Any other type leaves both empty.
        switch (type) {
            case 1:
                uptype = "complaint_image";
                postPath = "complaint/upload_thumb_image";
                break;
            case 2:
                uptype = "complaint_video";
                postPath = "https://upload.example/index.php/admin/upload/upVideo";
                break;
        }
        // One loading popup covers the whole chain of uploads. Later files reuse it rather than
        // reopening it.
        loadingPopup.setTitle("上传中...");
        if (!loadingPopup.isShow()) {
            loadingPopup.show();
        }
        apiUpRequest(postPath, uptype, type, result, cmde);
    }

    /**
     * 上传文件网络请求，逐个上传列表中的文件
     */
    private void apiUpRequest(String postPath, String uptype, int type, List<LocalMedia> result, int cmde) {

        // Takes and removes the first file, so result must be a mutable, non-empty list. With
        // three files, each successful response recurses on the remaining two, then one, then
        // zero.
        LocalMedia localMedia = result.get(0);
        String filePath = localMedia.getAvailablePath();
        KLog.i("mlzh", "filePath===" + filePath);
        result.remove(0);
        Api.postUpRequest(this, postPath, uptype, filePath, is_transCoding, new HttpUpListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failure ends the chain. The files not yet uploaded are dropped.
                loadingPopup.dismiss();
                ToastUtils.showShort("上传失败了");
            }

            @Override
            public void onResponse(String response) {
                KLog.i("mlzh", "上传成功====" + response);
                if (response == null) {
                    loadingPopup.dismiss();
                    ToastUtils.showShort("上传失败了");
                    return;
                }
                UploadDataBean uploadDataBean = new Gson().fromJson(response, UploadDataBean.class);

                // Success needs either errno 0 or status 1, together with a data object.
                if ((uploadDataBean.getErrno() == 0 || uploadDataBean.getStatus() == 1) && uploadDataBean.getData() != null) {
                    UploadDataBean.DataBean data = uploadDataBean.getData();
                    String absolute_path = data.getAbsolute_path();
                    // cmde 9001 marks a cover upload. The image goes into ivCover and the bean's
                    // cover instead of the editor, and the loading popup closes at once.
                    if (cmde == 9001) {
                        //封面图
                        loadingPopup.dismiss();
                        ImageLoad.INSTANCE.load(BBSPublishingActivity.this, ivCover, absolute_path, R.mipmap.news_placeholder, R.mipmap.news_error);
                        forumAddPostsBean.setCover(absolute_path);
                        isCanRelease();
                    } else {
                        // The loading popup stays up until the last file of the chain is in.
                        if (type == 1) {
                            //插入图片
                            mEditor.insertImage(absolute_path, "");
                            // Keyed by the same path that the img tag carries, so the release
                            // handler's src lookup finds this upload's ids.
                            fileIds.put(absolute_path, data);
                        } else if (type == 2) {
                            //插入视频
                            String cover = data.getSuffix() + data.getCover();
                            mEditor.insertVideo(data.getSuffix() + data.getAbsolute_path(), cover);
                            data.setShare_image(data.getSuffix() + data.getShare_image());
                            fileIds.put(cover, data);
                        }
                        // Moves on to the next file only after this one succeeds. The popup closes
                        // when the list is empty.
                        if (result.size() > 0) {
                            apiUpRequest(postPath, uptype, type, result, cmde);
                        } else {
                            loadingPopup.dismiss();
                        }
                    }
                } else {
                    loadingPopup.dismiss();
                    if (StringUtils.isEmpty(uploadDataBean.getErrmsg())) {
                        uploadDataBean.setErrmsg("上传失败了");
                    }
                    ToastUtils.showShort(uploadDataBean.getErrmsg());
                }
            }

            @Override
            public void onUpFile(long totalLength, long alreadyUpLength) {
                // Progress updates touch the loading popup, so they are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {
                            //不需要
                        } else {
                            // Progress is shown only for videos and capped at 95. For example, 512
                            // of 1024 bytes shows 50%, and 1000 of 1024 shows 95% instead of 97%.
                            int progress = (int) (alreadyUpLength * 1.0f / totalLength * 100);
                            if (progress > 95) {
                                progress = 95;
                            }
                            loadingPopup.setTitle("上传中 " + progress + "%");
                        }
                    }
                });
            }
        });
    }

    /**
     * 插入图片到编辑框
     *
     * @param path 图片地址
     */
    private void insertImg(String path) {
        // The tag text becomes the span's content. An ImageSpan covering all of it draws the
        // bitmap in place of the text inside et_content.
        String tagPath = "<img src=\"" + path + "\"/>";
        loadingPopup.setTitle("加载图片中...");
        if (!loadingPopup.isShow()) {
            loadingPopup.show();
        }
        Glide.with(this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width1 = resource.getWidth();
                Bitmap bitmap = resource;
                // Bitmaps wider than the app screen are scaled down to screen width before
                // display.
                if (width1 > ScreenUtils.getAppScreenWidth()) {
                    bitmap = ImageUtils.scale(resource, ScreenUtils.getAppScreenWidth(), resource.getHeight() / (resource.getWidth() / ScreenUtils.getAppScreenWidth()));
                }
                SpannableString ss = new SpannableString(tagPath);
                ss.setSpan(new ImageSpan(BBSPublishingActivity.this, bitmap), 0, tagPath.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Tapping the image only logs.
                ss.setSpan(new ClickableSpan() {
                               @Override
                               public void onClick(View view) {
                                   KLog.i("图片的点击事件=========");
                               }
                           }, 0, tagPath.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                insertPhotoToEditText(ss);
                loadingPopup.dismiss();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                loadingPopup.dismiss();
                ToastUtils.showShort("加载图片失败了..");
            }
        });

    }

    /**
     * 插入视频到编辑框
     *
     * @param path 视频地址
     */
    private void insertVideo(String path) {
        // The video tag text is covered by an image span showing the first frame. Backslashes in
        // the path become forward slashes before loading.
        String tagPath = "<video class=\"edui-upload-video video-js vjs-default-skin video-js\" controls=\"\" preload=\"none\" width=\"420\" height=\"280\" src=\"" + path + "\"></video>";
        loadingPopup.setTitle("加载视频中...");
        if (!loadingPopup.isShow()) {
            loadingPopup.show();
        }
        String path1 = path.replace("\\", "/");
        // frame(0) asks Glide for the frame at time zero, cropped to center.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop()).asBitmap().load(path1).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                KLog.i("onResourceReady===视频====");
                int width1 = resource.getWidth();
                Bitmap bitmap = resource;
                if (width1 > ScreenUtils.getAppScreenWidth()) {
                    bitmap = ImageUtils.scale(resource, ScreenUtils.getAppScreenWidth(), resource.getHeight() / (resource.getWidth() / ScreenUtils.getAppScreenWidth()));
                }
                Canvas bigCanvas = new Canvas(bitmap);

                Bitmap ivPlayBtmap = ImageUtils.getBitmap(R.mipmap.ic_25_49);
                //在视频首帧上绘制播放图标
                bigCanvas.drawBitmap(ivPlayBtmap, (bitmap.getWidth() / 2 - ivPlayBtmap.getWidth() / 2), (bitmap.getHeight() / 2 - ivPlayBtmap.getHeight()), null);

                SpannableString ss = new SpannableString(tagPath);
                ss.setSpan(new ImageSpan(BBSPublishingActivity.this, bitmap), 0, tagPath.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ClickableSpan() {
                               @Override
                               public void onClick(View view) {
                                   KLog.i("视频的点击事件=========");
                               }
                           }, 0, tagPath.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod lets the ClickableSpan receive taps in et_content.
                et_content.setMovementMethod(LinkMovementMethod.getInstance());
                insertPhotoToEditText(ss);
                KLog.i("onResourceReady===视频=111===");
                loadingPopup.dismiss();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                loadingPopup.dismiss();
                ToastUtils.showShort("加载视频失败了..");
            }
        });
    }


    /**
     * 插入图片到编辑框
     *
     * @param vsBitmap 带图片的文本
     */
    private void insertPhotoToEditText(SpannableString vsBitmap) {
        final Editable edit_text = et_content.getText();
        int cursor = et_content.getSelectionStart();
        // The span goes in at the cursor and a newline is appended. The cursor is then placed
        // right after the span: for a cursor at 5 and a span of length 40, the selection ends at
        // 45.
        edit_text.insert(cursor, vsBitmap);
        et_content.setText(edit_text);
        et_content.append("\n");
        et_content.setSelection(cursor + vsBitmap.length());
        et_content.setFocusableInTouchMode(true);
        et_content.setFocusable(true);
    }

    @Override
    public void onBackPressed() {
        String html = mEditor.getHtml();
        String title = etTilie.getText().toString();
        // The board comes from the popup when it was built, and otherwise from id.
        String chooseIds = "";
        if (choosePlatePup != null) {
            ForumPlateListBean chooseForumPlate = choosePlatePup.getChooseForumPlate();
            if (chooseForumPlate != null) {
                chooseIds = "" + chooseForumPlate.getId();
            }
        } else {
            if (!StringUtils.isEmpty(id)) {
                chooseIds = id;
            }
        }
        String ids = "";
        if (chooseBean != null) {
            ids = chooseBean.getMember_id();
        }
        // When there is no content, title, poster or board, the screen closes without asking.
        if (StringUtils.isEmpty(html) && StringUtils.isEmpty(title) && StringUtils.isEmpty(ids) && StringUtils.isEmpty(chooseIds)) {
            finish();
            return;
        }
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("", "将此次编辑保留？", "不保留", "保留", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        isSubmitted = true;
                        finish();
                    }
                }, false)
                .show();
    }

    @Override
    protected void onStop() {
        // Runs on every stop, including when the app goes to the background or a picker opens.
        // Each stop before submission rewrites the draft.
        if (!isSubmitted) {
            ForumAddPostsLocaInfo locaSaveInfo1 = new ForumAddPostsLocaInfo();
            locaSaveInfo1.setTitle(etTilie.getText().toString());
            // A board chosen in the popup is saved with its name. A board known only through id is
            // saved without a name.
            if (choosePlatePup != null) {
                ForumPlateListBean chooseForumPlate = choosePlatePup.getChooseForumPlate();
                if (chooseForumPlate != null) {
                    locaSaveInfo1.setPlate_id(chooseForumPlate.getId() + "");
                    locaSaveInfo1.setPlate_name(chooseForumPlate.getName());
                }
            } else {
                if (!StringUtils.isEmpty(id)) {
                    locaSaveInfo1.setPlate_id(id);
                }
            }
            if (chooseBean != null) {
                locaSaveInfo1.setMember_id(chooseBean.getMember_id());
                locaSaveInfo1.setMember_name(chooseBean.getRealname());
            }
            locaSaveInfo1.setContent(mEditor.getHtml());
            // Saving the upload map lets a restored draft still resolve its media to file ids.
            locaSaveInfo1.setFile_ids(fileIds);
            Utils.setBbspublishingInfo(BBSPublishingActivity.this, GsonUtils.toJson(locaSaveInfo1));
        } else {
            // An empty string clears the stored draft, so initView's isEmpty check skips the
            // restore.
            Utils.setBbspublishingInfo(BBSPublishingActivity.this, "");
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        RichText.recycle();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        /**
         * 清空上传的视频缓存文件夹
         */
        FileUtil.INSTANCE.deleteFolder(AppPathUtils.INSTANCE.getVideoPath());

        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful poster pick arrives as JSON under "data". It replaces chooseBean and
        // updates the poster label.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                chooseBean = GsonUtils.fromJson(data.getStringExtra("data"), BBSChooseBean.class);
                tv_bbs_poster.setText(chooseBean.getRealname());
            }
        }

        // Every result is also forwarded to the picture selector helper, whatever its request
        // code.
        PictureSelectorUtil.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }
}
