/*
 * Shows one letter fetched by its id, lays out its fields, attachments and reply, and in one page
 * type lets the user show, hide or forward it. initParameterM reads the id and pageType from the
 * launching Intent. initViewM wires the attachment grid, pull-to-refresh and three throttled
 * confirm buttons, then starts a refresh whose listener calls apiEmailboxDetail. That detail
 * callback fills the views and, when pageType is 1, picks the visible action controls from is_show
 * and is_final. The show/hide and forward calls hide the action bar on success, trigger a fresh
 * detail load and set RESULT_OK; the inner FileAdapter renders each attachment and opens a viewer
 * on tap.
 */
package com.app.zzqx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.EmailBoxDetail;
import com.app.zzqx.bean.LocalMediaApp;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MySmartGlideImageLoader;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.TimeCut;
import com.app.zzqx.view.pup.BBSReviewPopupView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zzhoujay.richtext.RichText;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EmailBoxDetailActivity extends AppActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_at_time)
    TextView tv_at_time;

    /**
     * Letter id sent as the "id" parameter by every request here; replaced by the "id" extra,
     * which is null when the Intent lacks that extra.
     */
    private String id = "";
    /**
     * Only the value 1 can reveal the show, hide and forward controls; any other value, including
     * the default 0, keeps the action bar hidden.
     */
    private int pageType = 0;


    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_at_scene)
    TextView tv_at_scene;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_complaints_type)
    TextView tv_complaints_type;
    @BindView(R.id.ll_op)
    View ll_op;
    @BindView(R.id.rl_op_left)
    View rl_op_left;
    @BindView(R.id.rl_op_right)
    View rl_op_right;
    @BindView(R.id.ll_show)
    View ll_show;
    @BindView(R.id.ll_not_showing)
    View ll_not_showing;
    @BindView(R.id.ll_forwarding)
    View ll_forwarding;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.ll_tousu)
    View ll_tousu;
    @BindView(R.id.ll_fujian)
    View ll_fujian;

    @Override
    public String barTitleM() {
        return "信件详情";
    }

    @Override
    public int initVariableIdM() {
        return R.layout.email_box_detail_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public void initParameterM() {
        super.initParameterM();
        Intent intent = getIntent();
        // Without an Intent both fields keep their defaults: an empty id and pageType 0.
        if (intent != null) {
            id = intent.getStringExtra("id");
            pageType = intent.getIntExtra("pageType", 0);
        }
    }

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        // Sets up the RichText cache; paired with RichText.recycle in onDestroy.
        RichText.initCacheDir(this);
        fileAdapter = new FileAdapter(R.layout.item_img_or_video2);
        // Nested scrolling is turned off so the grid does not consume scroll gestures on its own;
        // attachments are laid out two per row.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view.setAdapter(fileAdapter);

        // The detail is a single record, so only pull-to-refresh is enabled and each refresh
        // reloads the whole letter.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiEmailboxDetail();
            }
        });

        // throttleFirst keeps the first tap and drops further taps within 600 ms, so a double tap
        // opens one confirmation popup.
        RxView.clicks(ll_show)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BBSReviewPopupView.showPopupView(EmailBoxDetailActivity.this,
                                R.mipmap.w_xinjian,
                                "是否展示此信件",
                                true, true,
                                new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        // The request is sent only when the popup callback
                                        // delivers 1; any other value leaves the letter untouched.
                                        if (integer == 1) {
                                            apiEmailboxSetShow(id, 1);
                                        }
                                    }

                                }, null);
                    }
                });
        RxView.clicks(ll_not_showing)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BBSReviewPopupView.showPopupView(EmailBoxDetailActivity.this,
                                R.mipmap.w_xinjian,
                                "是否不展示此信件",
                                true, true,
                                new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (integer == 1) {
                                            // Same flow as the show button, but status 0 asks the
                                            // server to stop showing the letter.
                                            apiEmailboxSetShow(id, 0);
                                        }
                                    }

                                }, null);
                    }
                });

        RxView.clicks(ll_forwarding)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BBSReviewPopupView.showPopupView(EmailBoxDetailActivity.this,
                                R.mipmap.w_xinjian,
                                "是否转发此信件",
                                true, true,
                                new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (integer == 1) {
                                            // Forwarding is confirmed the same way; the result is
                                            // handled in apiEmailboxForward.
                                            apiEmailboxForward(id);
                                        }
                                    }

                                }, null);
                    }
                });
        // Starts the first load; the refresh listener above turns it into an apiEmailboxDetail
        // call.
        refresh.autoRefresh();
    }

    /**
     * Posts the letter id to emailBox/detail and, on success with data, rebuilds every section of
     * the page from the returned EmailBoxDetail; otherwise it only toasts the server message and
     * the views keep what they held.
     */
    private void apiEmailboxDetail() {
        final HashMap<Object, Object> map = new HashMap<>();
        map.put("id", id);
        RxHtpp.INSTANCE.rxPost("emailBox/detail",
                map,
                new HtppCallBack<EmailBoxDetail>() {
                    @Override
                    public BaseBean<EmailBoxDetail> onTransition(String s) {
                        // The TypeToken keeps the generic BaseBean<EmailBoxDetail> type so Gson
                        // can parse the raw response into it.
                        return GsonUtils.fromJson(s, new TypeToken<BaseBean<EmailBoxDetail>>() {
                        }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<EmailBoxDetail> info) {
                        // Stopped before the result is checked so the refresh indicator ends on
                        // failure too.
                        refresh.finishRefresh();
                        if (info.isSuccessful() && info.getData() != null) {
                            // The attachment block is hidden only when both the image and video
                            // strings are empty; in that case the adapter's earlier items are left
                            // in place, just not visible.
                            if (StringUtils.isEmpty(info.getData().getVideo())
                                    && StringUtils.isEmpty(info.getData().getImage())) {
                                ll_fujian.setVisibility(View.GONE);
                            } else {
                                ll_fujian.setVisibility(View.VISIBLE);
                                List<LocalMediaApp> data = new ArrayList<>();

                                if (!StringUtils.isEmpty(info.getData().getImage())) {
                                    // Each comma-separated name gets the image prefix; for example
                                    // image "a.jpg,b.jpg" with prefix P yields paths Pa.jpg and
                                    // Pb.jpg, and all images are added before any video.
                                    String[] split = info.getData().getImage().split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        LocalMediaApp fileBean = new LocalMediaApp();
                                        fileBean.setPath(info.getData().getImage_suffix() + split[i]);
                                        data.add(fileBean);
                                    }
                                }
                                if (!StringUtils.isEmpty(info.getData().getVideo())) {
                                    String[] split = info.getData().getVideo().split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        LocalMediaApp fileBean = new LocalMediaApp();
                                        fileBean.setPath(info.getData().getVideo_suffix() + split[i]);
                                        // Only video items get this mime type; image items leave
                                        // it unset.
                                        fileBean.setMimeType("video");
                                        data.add(fileBean);
                                    }
                                }

                                // Clearing before adding replaces the previous attachments on each
                                // refresh instead of appending them again.
                                fileAdapter.getData().clear();
                                fileAdapter.addData(data);
                            }

                            // The sender's real name is always masked with a fixed string,
                            // whatever the response holds.
                            tv_realname.setText("****");
                            tv_time.setText(TimeCut.INSTANCE.cut(info.getData().getCreate_time()));
                            tv_name.setText("" + info.getData().getTitle());
                            tv_type.setText("" + info.getData().getType());
                            // The complaint block with time, place, address and complaint type is
                            // made visible only for this one type string; for other types it keeps
                            // the visibility it already had.
                            if ("在线投诉".equals(info.getData().getType())) {
                                ll_tousu.setVisibility(View.VISIBLE);
                                tv_at_time.setText(TimeCut.INSTANCE.cut(info.getData().getStart_time()));
                                tv_at_scene.setText(info.getData().getAddr_name());
                                tv_address.setText(info.getData().getAddress());
                                tv_complaints_type.setText(info.getData().getComplaint_type_name());
                            }
                            // The span colours only the label prefix, which is 5 characters long;
                            // the reply label further down also has 5 characters, so reusing
                            // name.length() colours exactly that label too.
                            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                            String name = "信件内容：";
                            SpannableStringBuilder builder = new SpannableStringBuilder(name + info.getData().getContent());
                            builder.setSpan(mForegroundColorSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            tv_content.setText(builder);
                            String reply = info.getData().getReply();
                            // With no reply the placeholder goes into the hint, so it is displayed
                            // while the TextView's text stays empty.
                            if (StringUtils.isEmpty(reply)) {
                                SpannableStringBuilder builder2 = new SpannableStringBuilder("回复内容：暂无回复，请耐心等待.....");
                                builder2.setSpan(mForegroundColorSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_reply.setHint(builder2);
                            } else {
                                SpannableStringBuilder builder2 = new SpannableStringBuilder("回复内容：" + reply);
                                builder2.setSpan(mForegroundColorSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_reply.setText(builder2);
                            }

                            // The content section is revealed only after a successful load.
                            ll_content.setVisibility(View.VISIBLE);
                            // Action controls appear only when pageType is 1; for example is_show
                            // "1" and is_final 0 shows the hide button, the right-hand action area
                            // and the bar itself, while the show button stays hidden in both
                            // branches.
                            if (pageType == 1) {
                                if ("1".equals(info.getData().getIs_show())) {
                                    ll_show.setVisibility(View.GONE);
                                    ll_not_showing.setVisibility(View.VISIBLE);
                                } else {
                                    ll_show.setVisibility(View.GONE);
                                    ll_not_showing.setVisibility(View.GONE);
                                }
                                // is_final 0 shows the right-hand action area; if the letter is
                                // also not shown, the left-hand area is hidden.
                                if (info.getData().getIs_final() == 0) {
                                    rl_op_right.setVisibility(View.VISIBLE);
                                    if (!"1".equals(info.getData().getIs_show())) {
                                        rl_op_left.setVisibility(View.GONE);
                                    }

                                } else {
                                    rl_op_right.setVisibility(View.GONE);
                                }

                                // The bar is hidden only when is_show is not "1" and is_final is
                                // non-zero; for example is_show "0" with is_final 1 hides it.
                                if ("1".equals(info.getData().getIs_show())|| info.getData().getIs_final() == 0) {
                                    ll_op.setVisibility(View.VISIBLE);
                                } else {
                                    ll_op.setVisibility(View.GONE);
                                }
                            } else {
                                ll_op.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(info.getErrmsg());
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RichText resources set up in initViewM.
        RichText.recycle();
    }

    /**
     * status  1展示  0不展示
     */
    public void apiEmailboxSetShow(String id, int status) {
        // Posts id and status to emailBox/set_show behind a loading popup; on success the action
        // bar is hidden, the detail reloads and RESULT_OK is set, and the server message is
        // toasted in either case.
        final HashMap<Object, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("emailBox/set_show",
                map,
                new HtppCallBack<List<String>>() {
                    @Override
                    public BaseBean<List<String>> onTransition(String s) {
                        return GsonUtils.fromJson(s, new TypeToken<BaseBean<List<String>>>() {
                        }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<List<String>> info) {
                        if (info.getData() == null) {
                            info.setData(new ArrayList<String>());
                        }
                        loadingPopup.dismiss();
                        // The bar is hidden at once; the reload then recomputes the visible
                        // controls from the new is_show value.
                        if (info.isSuccessful()) {
                            ll_op.setVisibility(View.GONE);
                            refresh.autoRefresh();
                            // RESULT_OK reports to the launching screen that the letter changed.
                            setResult(Activity.RESULT_OK);
                        }
                        ToastUtils.showShort(info.getErrmsg());
                    }
                });
    }

    /**
     * Forwards the letter through emailBox/forward; unlike set_show, success shows a confirmation
     * popup instead of a toast, and only failure toasts the server message.
     */
    public void apiEmailboxForward(String id) {
        final HashMap<Object, Object> map = new HashMap<>();
        map.put("id", id);
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("emailBox/forward",
                map,
                new HtppCallBack<List<String>>() {
                    @Override
                    public BaseBean<List<String>> onTransition(String s) {
                        return GsonUtils.fromJson(s, new TypeToken<BaseBean<List<String>>>() {
                        }.getType());
                    }

                    @Override
                    public void onCall(BaseBean<List<String>> info) {
                        if (info.getData() == null) {
                            info.setData(new ArrayList<String>());
                        }
                        loadingPopup.dismiss();
                        if (info.isSuccessful()) {
                            BBSReviewPopupView.showPopupView(EmailBoxDetailActivity.this,
                                    R.mipmap.ic_bbs_pup_chengong,
                                    "已转发此信件",
                                    false, true,
                                    null, null);
                            // Same follow-up as a show change: bar hidden, detail reloaded, result
                            // set to OK.
                            ll_op.setVisibility(View.GONE);
                            refresh.autoRefresh();
                            setResult(Activity.RESULT_OK);
                        } else {
                            ToastUtils.showShort(info.getErrmsg());
                        }
                    }
                });
    }


    /**
     * Created in initViewM; its items are replaced on each successful detail load that has
     * attachments.
     */
    FileAdapter fileAdapter;

    /**
     * Binds attachment items to the two-column grid; an item with an empty path shows the add icon
     * instead of a thumbnail.
     */
    class FileAdapter extends BaseQuickAdapter<LocalMediaApp, BaseViewHolder> {

        public FileAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, final LocalMediaApp bean) {
            ImageView iv_img = holder.getView(R.id.iv_img);
            ImageView iv_video_play = holder.getView(R.id.iv_video_play);
            TextView tv_failure = holder.getView(R.id.tv_failure);
            ImageView iv_img_add = holder.getView(R.id.iv_img_add);
            if (StringUtils.isEmpty(bean.getPath())) {
                iv_img_add.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img_add.setVisibility(View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                // Videos get a loaded cover frame plus a play overlay; images load directly, both
                // with the same placeholder and error images.
                if (bean.isVideo()) {
                    iv_video_play.setVisibility(View.VISIBLE);
                    ImageLoad.INSTANCE.loadVideoCover(EmailBoxDetailActivity.this,
                            iv_img,
                            bean.getPath(),
                            R.mipmap.banner_placeholder,
                            R.mipmap.banner_error);

                } else {
                    iv_video_play.setVisibility(View.GONE);
                    ImageLoad.INSTANCE.load(EmailBoxDetailActivity.this,
                            iv_img,
                            bean.getPath(),
                            R.mipmap.banner_placeholder,
                            R.mipmap.banner_error);
                }
            }
            // Taps are throttled to one per 600 ms; videos open VideoPlayerActivity with the path
            // as videoUrl and an empty title, images open an XPopup image viewer.
            RxView.clicks(holder.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (bean.isVideo()) {
                                Intent intent = new Intent(EmailBoxDetailActivity.this, VideoPlayerActivity.class);
                                intent.putExtra("videoUrl", bean.getPath());
                                intent.putExtra("title", "");
                                startActivity(intent);
                            } else {
                                // The viewer is built on the top activity and gets null instead of
                                // a source ImageView, with the path as its only image.
                                new XPopup.Builder(ActivityUtils.getTopActivity())
                                        .asImageViewer(
                                                null,
                                                bean.getPath(),
                                                new MySmartGlideImageLoader(R.mipmap.banner_placeholder))
                                        .show();
                            }
                        }
                    });
        }
    }
}
