/*
 * Drives the member tab: a header with login state, points and a sign-in control, plus a
 * three-column grid of entry tiles. initView builds the grid adapter and then calls reFreshUI,
 * which derives isLogin from the stored user id. When logged in, reFreshUI fires requestIsSetPsd
 * and getUserInfo; otherwise it draws the guest header. isShelves decides which tiles and header
 * controls show, and is called for guests and from each successful overview response. Taps reach
 * onViewClick or the adapter's pageJump, and most of them fall back to gotoLogin while isLogin is
 * false; network callbacks switch to the UI thread with runOnUiThread before touching views.
 */
package com.app.zzqx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.zzqx.AppActivity;
import com.app.zzqx.AppFragment;
import com.app.zzqx.BbsMyReviewActivity;
import com.app.zzqx.IntegralMallActivity;
import com.app.zzqx.LoginActivity;
import com.app.zzqx.ModifyInfoActivity;
import com.app.zzqx.MyBBSReplyListActivity;
import com.app.zzqx.MyBbsActivity;
import com.app.zzqx.MyCollectActivity;
import com.app.zzqx.OrderListActivity;
import com.app.zzqx.PingLunHuiFuActivity;
import com.app.zzqx.R;
import com.app.zzqx.SettingActivity;
import com.app.zzqx.TouSuHuiFuActivity;
import com.app.zzqx.bean.GetIsSetPsdBean;
import com.app.zzqx.bean.MemberSignBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.bean.TbaBean;
import com.app.zzqx.page.answer.AnswerIndexActivity;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.app.zzqx.view.pup.IntegralSignPopupView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class MyFragment extends AppFragment {


    @BindView(R.id.img_head)
    ImageView imgHead;
    //是否登陆
    private boolean isLogin = false;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_username)
    View llUsername;
    @BindView(R.id.tv_personalSignature)
    TextView tvPersonalSignature;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.ll_sign)
    View llSign;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    /**
     * Created in initView before the first reFreshUI, because isShelves hands its tile list to
     * this adapter through replaceData and would otherwise find it null.
     */
    private MyAdapter adapter;

    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;

    @BindView(R.id.ll_top_op)
    View ll_top_op;

    /**
     * Set from the member/password check when that response has errno 0; it stays false for
     * guests, and a failure keeps the last value.
     */
    private boolean isSetPsd = false;//是否设置了密码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Fills the @BindView fields and wires the @OnClick handler through
        // MyFragment_ViewBinding; the fields stay null until this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views exist when initView and reFreshUI touch
        // them.
        initView();
    }

    /**
     * Built once in initView and shown only by apiMemberSign; pageJumpType6 uses the host
     * activity's loading popup instead.
     */
    private LoadingPopupView loadingPopup;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts type=check to member/password and copies has_password into isSetPsd on the UI thread;
     * a non-zero errno or a network failure leaves the previous value.
     */
    private void requestIsSetPsd() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "check");
        Api.apiPost(getActivity(), "member/password", map, new MyCallBack() {
            @Override
            public void onResponse(String responses) {
                GetIsSetPsdBean bean = new Gson().fromJson(responses, GetIsSetPsdBean.class);
                // Nothing is applied once the fragment has left its activity, since the runnable
                // needs that activity to post to.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getErrno() == 0) {
                            isSetPsd = bean.getData().isHas_password();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Loads the member overview. errno 0 fills the header. errno 5 is treated as logged out: the
     * stored id is cleared and the guest UI is drawn. Any other errno, or a network failure,
     * changes nothing.
     */
    private void getUserInfo() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "make_center");
        Api.apiPost(getActivity(), "member/overview", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure keeps the stored user id: only errno 5 ends the local login.
            }

            @Override
            public void onResponse(String responses) {
                MyCenterBean bean = new Gson().fromJson(responses, MyCenterBean.class);
                // Skipped once the fragment has left its activity (the screen was closed while
                // the request ran).
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the runnable is queued, and the fragment can
                        // detach between posting and running.
                        if (getActivity() == null) return;
                        if (bean.getErrno() == 0) {
                            // Rebuilds the grid; an is_admin of 1 adds the review tile, and any
                            // other value leaves it out.
                            isShelves(bean.getData().getIs_admin());
                            Utils.setIsBindPhone(getActivity(), bean.getData().getIs_bind_phone());
                            //签到
                            if (StringUtils.isEmpty(bean.getData().getIntegral())) {
                                bean.getData().setIntegral("0");
                            }
                            tvJifen.setText(bean.getData().getIntegral());
                            // is_sign 1 marks the sign-in as done: the control stops taking clicks
                            // and shows the done icon. Any other value makes it clickable again.
                            if (bean.getData().getIs_sign() == 1) {
                                llSign.setClickable(false);
                                tv_sign.setText("已签到");
                                iv_sign.setImageResource(R.mipmap.ic_0322_2);
                            } else {
                                llSign.setClickable(true);
                                tv_sign.setText("签到");
                                iv_sign.setImageResource(R.mipmap.ic_0322_1);
                            }

                            tvUsername.setText(bean.getData().getRealname());
                            Utils.setUserName(getActivity(), bean.getData().getRealname());
                            if (bean.getData().getAutograph().isEmpty()) {
                                tvPersonalSignature.setText("还没有编辑个性签名，快去编辑！");
                            } else {
                                tvPersonalSignature.setText(bean.getData().getAutograph());
                            }
                            // default_head is passed for both fallback image arguments, and the
                            // portrait is cropped to a circle.
                            ImageLoad.INSTANCE.load(MyFragment.this, imgHead, bean.getData().getPortrait(),
                                    RequestOptions.bitmapTransform(new CircleCrop()),
                                    R.mipmap.default_head, R.mipmap.default_head);
                            Utils.setUserHead(getActivity(), bean.getData().getPortrait());
                        } else if (bean.getErrno() == 5) {
                            // Clearing the stored id makes reFreshUI compute isLogin as false and
                            // draw the guest header and grid.
                            Utils.setUserId(getActivity(), "");
                            reFreshUI();
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        // Three columns; with nested scrolling off, the grid moves with its scrolling parent
        // instead of scrolling on its own.
        my_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        my_recycler_view.setNestedScrollingEnabled(false);
        adapter = new MyAdapter(R.layout.fragment_my_item);
        my_recycler_view.setAdapter(adapter);
        reFreshUI();

        // Guarded so the popup is built only once; back presses do not dismiss it, so it stays
        // until a sign callback dismisses it.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(getActivity())
                    .dismissOnBackPressed(false)
                    .isLightNavigationBar(true)
                    .isViewMode(true)
                    .asLoading("");
        }
    }

    //刷新登陆状态UI
    public void reFreshUI() {
        // The only writer of isLogin; it is also called after errno 5 in getUserInfo and
        // pageJumpType6.
        KLog.i("mlzh", "reFreshUI====getActivity()==" + getActivity());
        // A detached fragment has no context to read the stored id from, so nothing is redrawn.
        if (getActivity() == null) {
            return;
        }
        isLogin = !Utils.getUserid(getActivity()).isEmpty();
        KLog.i("mlzh", "reFreshUI====isLogin==" + isLogin);
        if (isLogin) {
            tvLogin.setVisibility(View.GONE);
            llUsername.setVisibility(View.VISIBLE);
            // Both requests go out together and may answer in either order; only getUserInfo
            // changes the header.
            requestIsSetPsd();
            getUserInfo();
        } else {
            // Guests get isShelves(0), so their grid never includes the review tile.
            isShelves(0);
            tvLogin.setVisibility(View.VISIBLE);
            llUsername.setVisibility(View.GONE);
            tvUsername.setText("");
            tvPersonalSignature.setText("还没有登录哦~登录后使用更多功能！");
            imgHead.setImageResource(R.mipmap.default_head);
        }
    }

    /**
     * The grid list is built inside AppUtil's consumer. With true, only tiles 4 and 7 show and the
     * sign-in and top controls are hidden. With false, tiles 1 to 5 and 7 show, plus tile 6 when
     * isAdmin is 1. That gives six or seven tiles, for two or three rows in the three-column grid.
     * The ids set here are the ones pageJump branches on.
     */
    private void isShelves(int isAdmin) {
        AppUtil.INSTANCE.isShelves(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                List<TbaBean> list = new ArrayList<>();
                if (aBoolean) {
                    list.add(new TbaBean("我的信件", 4, R.mipmap.ic_wodexinjiang));
                    list.add(new TbaBean("设置", 7, R.mipmap.ic_wodeshezhi));
                    // 上架
                    llSign.setVisibility(View.GONE);
                    ll_top_op.setVisibility(View.GONE);
                } else {
                    list.add(new TbaBean("我的帖子", 1, R.mipmap.ic_wodetiezi));
                    list.add(new TbaBean("帖子评论", 2, R.mipmap.ic_changyong_huifu));
                    list.add(new TbaBean("新闻评论", 3, R.mipmap.ic_xinweihuifu));
                    list.add(new TbaBean("我的信件", 4, R.mipmap.ic_wodexinjiang));
                    list.add(new TbaBean("我的订单", 5, R.mipmap.ic_wodedingdan));
                    if (isAdmin == 1) {
                        list.add(new TbaBean("我的审核", 6, R.mipmap.ic_wodeshenhe));
                    }
                    list.add(new TbaBean("设置", 7, R.mipmap.ic_wodeshezhi));
                    // 下架
                    llSign.setVisibility(View.VISIBLE);
                    ll_top_op.setVisibility(View.VISIBLE);
                }
                // replaceData swaps the whole list, so each call discards the tiles set by the
                // previous one.
                adapter.replaceData(list);
            }
        });
    }

    @OnClick({R.id.img_head, R.id.tv_login, R.id.ll_name, R.id.ll_sign, R.id.view_wdsc
            , R.id.view_integral_mall, R.id.view_my_test})
    public void onViewClick(View view) {
        // The click is handled only when Utils.isFastClick() returns true; this check comes on top
        // of ButterKnife's own debouncing of the same views.
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.ll_name:
                if (isLogin) {//点击名字进入修改资料页
                    Intent intent = new Intent(getActivity(), ModifyInfoActivity.class);
                    // Started from the fragment with Utils.REFRECODE, so the result returns to
                    // this fragment's onActivityResult.
                    startActivityForResult(intent, Utils.REFRECODE);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_login:
                gotoLogin();
                break;
            case R.id.view_my_test:
                if (isLogin) {
                    startActivity(new Intent(getActivity(), AnswerIndexActivity.class));
                } else {
                    gotoLogin();
                }
                break;
            case R.id.ll_sign:
                if (isLogin) {
                    apiMemberSign();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.view_integral_mall:
                Intent intent2 = new Intent(getActivity(), IntegralMallActivity.class);
                // Opened without a login check and started from the activity, so request code
                // 33333 is delivered to the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent2, 33333);
                break;
            case R.id.view_wdsc:
                if (isLogin) {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super; coming back from login, profile or settings does not call
        // reFreshUI here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner class, so it reads the fragment's isLogin and uses its startActivity and gotoLogin
     * directly.
     */
    class MyAdapter extends BaseQuickAdapter<TbaBean, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final TbaBean item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            iv_img.setImageResource(item.getImgId());
            tv_name.setText(item.getName());

            // throttleFirst passes the first tap and drops others within 600 ms; for example, taps
            // at 0, 300 and 700 ms open a page at 0 and at 700 ms.
            RxView.clicks(helper.itemView)
                    .throttleFirst(600, TimeUnit.MILLISECONDS)//点击限制
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            pageJump(item);
                        }
                    });
        }

        // 页面跳转
        private void pageJump(TbaBean item) {
            // Every tile needs login, so a guest is sent to login whatever the tile id.
            if (!isLogin) {
                gotoLogin();
                return;
            }
            if (item.getId() == 1) {
                Intent intent = new Intent(getActivity(), MyBbsActivity.class);
                startActivity(intent);
            } else if (item.getId() == 2) {
                Intent intent = new Intent(getActivity(), MyBBSReplyListActivity.class);
                intent.putExtra("pageType", 1);
                startActivity(intent);
            } else if (item.getId() == 3) {
                Intent intent = new Intent(getActivity(), PingLunHuiFuActivity.class);
                startActivity(intent);
            } else if (item.getId() == 4) {
                Intent intent = new Intent(getActivity(), TouSuHuiFuActivity.class);
                startActivity(intent);
            } else if (item.getId() == 5) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
            } else if (item.getId() == 6) {
                //我的审核：先获取is_admin，再根据返回值决定是否跳转
                pageJumpType6();

            } else if (item.getId() == 7) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Settings is started for a result with Utils.REFRECODE, as are login and profile
                // editing.
                startActivityForResult(intent, Utils.REFRECODE);
            }
        }

        private void pageJumpType6() {
            // Re-fetches the overview so admin status is checked against the server at tap time,
            // not taken from the grid built earlier.
            Map<Object, Object> map = new HashMap<>();
            map.put("type", "make_center");
            ((AppActivity) getActivity()).loadingPopup.show();
            Api.apiPost(getActivity(), "member/overview", map, new MyCallBack() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure only dismisses the popup, and the user stays on this screen.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((AppActivity) getActivity()).loadingPopup.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(String responses) {
                    MyCenterBean bean = new Gson().fromJson(responses, MyCenterBean.class);
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((AppActivity) getActivity()).loadingPopup.dismiss();
                            if (bean.getErrno() == 0) {
                                // is_admin 1 opens the review page; any other value rebuilds the
                                // grid, which then drops the review tile.
                                if (bean.getData().getIs_admin() == 1) {
                                    Intent intent = new Intent(getActivity(), BbsMyReviewActivity.class);
                                    startActivity(intent);
                                } else {
                                    isShelves(bean.getData().getIs_admin());
                                }
                            } else if (bean.getErrno() == 5) {
                                // errno 5 logs out: the stored id is cleared, the guest UI is
                                // drawn and login is opened. Any other errno only closes the
                                // popup.
                                Utils.setUserId(getActivity(), "");
                                reFreshUI();
                                gotoLogin();
                            }
                        }
                    });
                }
            });
        }
    }

    public void gotoLogin() {
        // Started from the fragment with Utils.REFRECODE, the same code used by profile editing
        // and settings.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, Utils.REFRECODE);
    }

    public void apiMemberSign() {
        // Shown before the request goes out and dismissed on the UI thread in both callbacks.
        loadingPopup.show();

        // The sign request sends no parameters.
        HashMap<Object, Object> map = new HashMap<>();
        Api.apiPost(getActivity(), "member/sign", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPopup.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(String responses) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPopup.dismiss();
                        MemberSignBean bean = GsonUtils.fromJson(responses, MemberSignBean.class);
                        // A non-zero errno shows the server's errmsg as a toast and leaves the
                        // header unchanged.
                        if (bean.getErrno() != 0) {
                            ToastUtils.showShort(bean.getErrmsg());
                        } else {
                            // The first element of data is the points gained, and it defaults to 0
                            // when data is null or empty; for example, data ["5"] gives "获得积分+5分".
                            String score = "0";
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                score = bean.getData().get(0);
                            }

                            IntegralSignPopupView signView = new IntegralSignPopupView(getActivity());
                            signView.setIntegralNum("获得积分+" + score + "分");
                            // The popup is destroyed on dismiss, and its dismissal calls
                            // getUserInfo, which reloads points and sign-in state into the header.
                            new XPopup.Builder(getActivity())
                                    .isDestroyOnDismiss(true)
                                    .setPopupCallback(new SimpleCallback() {
                                        @Override
                                        public void onShow(BasePopupView popupView) {
                                        }

                                        @Override
                                        public void onDismiss(BasePopupView popupView) {
                                            getUserInfo();
                                        }
                                    })
                                    .asCustom(signView).show();
                        }
                    }
                });
            }
        });
    }


}
