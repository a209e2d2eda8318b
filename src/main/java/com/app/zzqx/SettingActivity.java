/*
 * Runs the account settings screen: it shows the app version and the binding state of phone,
 * WeChat, QQ and invite code, opens the policy, about, address, profile and password screens, and
 * handles logout and account deletion. initViewM hides third-party rows by the stored login type
 * and attaches throttled handlers to rows that need no server data. initDataM loads the member
 * overview, and its first successful result fills the status texts and attaches handlers to the
 * rows that read that data. When a child screen returns Utils.REFRECODE, the screen passes that
 * code up and either reloads the overview or closes. A logout, a successful deletion and a
 * re-login reply all clear the stored token and user id before finishing.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.GetIsSetPsdBean;
import com.app.zzqx.bean.GoodsBean;
import com.app.zzqx.bean.LogoutBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.beanBus.RefreshCart;
import com.app.zzqx.page.mall.delivery_address.MallDeliveryAddressListActivity;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.AppUtil;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.MyCallBack;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.app.zzqx.util.klog.KLog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row handler uses throttleFirst over 600 ms, so only the first tap in each window counts: a
 * double tap 200 ms apart opens one screen, not two.
 */
public class SettingActivity extends AppActivity{

    @Override
    public String barTitleM() {
        return "设置";
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public int initVariableIdM() {
        return R.layout.setting_activity;
    }

    /**
     * These fields are filled by SettingActivity_ViewBinding from the setting_activity layout, and
     * its unbind() sets them back to null.
     */
    @BindView(R.id.tv_phone_hint)
    TextView tv_phone_hint;
    @BindView(R.id.ll_invite)
    View ll_invite;
    @BindView(R.id.tv_invite_hint)
    TextView tv_invite_hint;
    @BindView(R.id.tv_wx_hint)
    TextView tv_wx_hint;
    @BindView(R.id.ll_wx)
    View ll_wx;
    @BindView(R.id.view_wx)
    View view_wx;
    @BindView(R.id.ll_phone)
    View ll_phone;
    @BindView(R.id.tv_qq_hint)
    TextView tv_qq_hint;
    @BindView(R.id.ll_qq)
    View ll_qq;
    @BindView(R.id.view_qq)
    View view_qq;
    @BindView(R.id.tv_shdz)
    View tv_shdz;
    @BindView(R.id.tv_xgzl)
    View tv_xgzl;
    @BindView(R.id.tv_xgmm)
    View tv_xgmm;
    @BindView(R.id.tv_cancellation_account)
    View tv_cancellation_account;
    @BindView(R.id.tv_log_out)
    View tv_log_out;
    @BindView(R.id.tv_banbenhao)
    TextView tv_banbenhao;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.ll_banbenhao)
    View ll_banbenhao;
    private int loginType; //用户本地调用了微信qq那个登录的。0为手机号登录， 1为微信登录，2为qq登录。
    /**
     * Sets up the version text, which third-party row is visible, and the handlers for rows whose
     * behaviour needs no overview data.
     */
    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);

        loginType = Utils.getLoginType(this);
        tv_banbenhao.setText("版本"+ AppUtils.getAppVersionName());
        // With loginType 1 only the WeChat row and its divider stay visible, and with 2 only the
        // QQ row does; 0 or any other value hides both rows.
        if (loginType == 1){
            ll_qq.setVisibility(View.GONE);
            view_qq.setVisibility(View.GONE);
        }else if (loginType == 2){
            ll_wx.setVisibility(View.GONE);
            view_wx.setVisibility(View.GONE);
        }else {
            ll_qq.setVisibility(View.GONE);
            view_qq.setVisibility(View.GONE);
            ll_wx.setVisibility(View.GONE);
            view_wx.setVisibility(View.GONE);
        }

        // The privacy and agreement rows open WebActivity and pass the page address and title in
        // the "url" and "title" extras.
        RxView.clicks(tv_privacy_policy).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent  =new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("url","https://www.company.example/privacy.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });
        RxView.clicks(tv_user_agreement).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent  =new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("url","https://www.company.example/privacyb.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });

        // The version row opens AboutActivity.
        RxView.clicks(ll_banbenhao).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent  =new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(tv_shdz).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                AppUtil.INSTANCE.isbindPhone(SettingActivity.this, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false result from AppUtil ends the tap with no screen opened.
                        if (!aBoolean) {
                            return;
                        }
                        // Without a shop token, call the shop first before opening the address list
                        if (StringUtils.isEmpty(Utils.getShopToken(ActivityUtils.getTopActivity()))) {
                            // The list is opened from inside the callback, so it opens only when
                            // the shop request reaches onCall.
                            apiGoodsskuRecommend(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    Intent intent = new Intent(SettingActivity.this, MallDeliveryAddressListActivity.class);
                                    // Request code 4444 gets no special handling; onActivityResult
                                    // looks only at the result code.
                                    startActivityForResult(intent,4444);
                                }
                            });
                        }else {
                            Intent intent = new Intent(SettingActivity.this, MallDeliveryAddressListActivity.class);
                            startActivityForResult(intent,4444);
                        }
                    }
                });
            }
        });

        RxView.clicks(tv_xgzl).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(SettingActivity.this, ModifyInfoActivity.class);
                // As with every child screen here, a REFRECODE result from the profile screen
                // makes onActivityResult reload the overview.
                startActivityForResult(intent, Utils.REFRECODE);
            }
        });

        // Deletion is sent only from onConfirm, so dismissing the dialog sends no request.
        RxView.clicks(tv_cancellation_account).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new XPopup.Builder(SettingActivity.this)
                        .isDestroyOnDismiss(true)
                        .asConfirm("注销账号", "注销后不能再次注册，确定注销账号？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                apiMemberLogOff();
                            }
                        }).show();
            }
        });

        RxView.clicks(tv_log_out).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                logOut();
            }
        });

    }

    @Override
    public void initDataM() {
        super.initDataM();
        // The first load passes false. Its success, or else that of a later refresh, attaches the
        // click handlers in setBindBtClick. Until then the password, phone, WeChat, QQ and invite
        // rows do not respond to taps.
        apiUserInfo(false);
    }

    /**
     * Posts a request for page 1 with page size 2 to the shop recommendation endpoint and then
     * calls call with true; the goods in the reply are not read. The loading popup is dismissed
     * only in onCall, and any exception thrown by call is printed rather than passed on.
     */
    private void apiGoodsskuRecommend(Consumer<Boolean> call) {
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page",1);
        map.put("page_size",2);
        RxHtpp.INSTANCE.rxPost("http://shop.store.example/index.php/api/Goodssku/recommend", map, new HtppCallBack<GoodsBean>() {
            @Override
            public BaseBean<GoodsBean> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<GoodsBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<GoodsBean> bean) {
                loadingPopup.dismiss();
                try {
                    call.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the has_password value from the latest requestIsSetPsd reply; it is read only right
     * after being set there.
     */
    private boolean isSetPsd = false;
    /**
     * After the user confirms, posts empower/logout. The failure path and the response path both
     * clear the token and user id and finish with REFRECODE, so the caller sees a logout even when
     * the network fails. Only the response path posts RefreshCart on the EventBus.
     */
    private void logOut(){
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("", "退出账号？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadingPopup.show();
                        loadingPopup.setTitle("退出登录中...");
                        HashMap<Object, Object> map = new HashMap<>();
                        Api.apiPost(SettingActivity.this, "empower/logout", map, new MyCallBack() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // The popup, the stored values and finish are handled through
                                // runOnUiThread because this callback may arrive off the main
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingPopup.dismiss();
                                        Utils.setToken(SettingActivity.this, "");
                                        Utils.setUserId(SettingActivity.this, "");
                                        setResult(Utils.REFRECODE);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String str) {
                                LogoutBean bean = new Gson().fromJson(str, LogoutBean.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingPopup.dismiss();
                                        Utils.setToken(SettingActivity.this, "");
                                        Utils.setUserId(SettingActivity.this, "");
                                        setResult(Utils.REFRECODE);
                                        //退出登录取消购物车
                                        EventBus.getDefault().post(new RefreshCart());
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Posts type "check" to member/password and routes by has_password: true opens
     * ModifyPsdActivity and false opens ForgetPsdActivity so a password can be set. A non-zero
     * errno or a network failure only dismisses the popup.
     */
    private void requestIsSetPsd() {
        loadingPopup.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "check");
        Api.apiPost(SettingActivity.this, "member/password", map, new MyCallBack() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPopup.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(String str) {
                // The reply is parsed on the callback thread, and only the UI work is posted to
                // the main thread.
                GetIsSetPsdBean bean = new Gson().fromJson(str, GetIsSetPsdBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPopup.dismiss();
                        if (bean.getErrno() == 0) {
                            isSetPsd = bean.getData().isHas_password();
                            if (isSetPsd) {
                                //进入修改密码页面
                                Intent intent = new Intent(SettingActivity.this, ModifyPsdActivity.class);
                                startActivityForResult(intent, Utils.REFRECODE);
                            } else {
                                //跳转到设置密码页面
                                Intent intent = new Intent(SettingActivity.this, ForgetPsdActivity.class);
                                startActivityForResult(intent, Utils.REFRECODE);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * A missing data list is replaced by an empty one before the reply is used. On success the
     * server message is shown, the credentials are cleared and the screen finishes with REFRECODE.
     * Any other reply only shows the message and leaves the user signed in.
     */
    private void apiMemberLogOff() {
        HashMap<Object, Object> map = new HashMap<>();
        loadingPopup.show();
        RxHtpp.INSTANCE.rxPost("member/log_off", map, new HtppCallBack<List<String>>() {
            @Override
            public BaseBean<List<String>> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<List<String>>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<List<String>> bean) {
                if (bean.getData() == null) {
                    bean.setData(new ArrayList<>());
                }
                loadingPopup.dismiss();
                if (bean.isSuccessful()) {
                    ToastUtils.showShort(bean.getErrmsg());
                    Utils.setToken(SettingActivity.this, "");
                    Utils.setUserId(SettingActivity.this, "");
                    setResult(Utils.REFRECODE);
                    finish();
                } else {
                    ToastUtils.showShort(bean.getErrmsg());
                }
            }
        });
    }

    /**
     * Holds the latest overview data and stays null until the first successful load; that null
     * check is how apiUserInfo tells whether the row handlers are bound yet.
     */
    private MyCenterBean.DataBean infoCenter;
    /**
     * The loading popup is shown and dismissed only when isRefresh is true. The first successful
     * load, first or refresh, calls setBindBtClick; later ones only re-render the texts, since
     * calling it again would add a second subscription to each row, and every tap would then run
     * twice.
     */
    private void apiUserInfo(boolean isRefresh) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("type", "make_center");
        if (isRefresh){
            loadingPopup.show();
        }
        RxHtpp.INSTANCE.rxPost("member/overview", map, new HtppCallBack<MyCenterBean.DataBean>() {
            @Override
            public BaseBean<MyCenterBean.DataBean> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<MyCenterBean.DataBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MyCenterBean.DataBean> bean) {
                if (isRefresh){
                    loadingPopup.dismiss();
                }
                // If the load fails, infoCenter keeps its previous value.
                if (bean.isSuccessful()) {
                    // clicksBound has to be read before infoCenter is replaced, because after the
                    // first assignment it would always be true.
                    boolean clicksBound = infoCenter != null;
                    infoCenter = bean.getData();
                    if (clicksBound){
                        setBindBtText();
                    }else {
                        setBindBtText();
                        setBindBtClick();
                    }

                } else if (bean.isAgainLogin()) {
                    // A reply that demands a new login clears the credentials, opens
                    // LoginActivity, and closes this screen with REFRECODE so the caller refreshes
                    // too.
                    Utils.setToken(SettingActivity.this, "");
                    Utils.setUserId(SettingActivity.this, "");
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent, Utils.REFRECODE);
                    setResult(Utils.REFRECODE);
                    finish();
                } else {
                    // Any other failure only shows the server message.
                    ToastUtils.showShort(bean.getErrmsg());
                }
            }
        });
    }

    /**
     * Each handler reads infoCenter when the tap happens, not when it is bound, so a later refresh
     * changes what the taps do without rebinding.
     */
    private void setBindBtClick() {

        RxView.clicks(tv_xgmm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // With a bound phone (1), the password row first checks whether a password exists;
                // otherwise it sends the user to bind a phone with request code 1.
                if (infoCenter.getIs_bind_phone() == 1) {
                    requestIsSetPsd();
                } else {
                    Intent intent = new Intent(SettingActivity.this, BindMobilePhoneActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // The phone row responds only while no phone is bound (0); when a phone is bound the tap
        // does nothing.
        RxView.clicks(ll_phone).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (infoCenter.getIs_bind_phone() == 0){
                    Intent intent = new Intent(SettingActivity.this, BindMobilePhoneActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // For an unbound WeChat row, the dialog asks the user to bind a phone first if none is
        // bound, or otherwise to log in with WeChat and bind this phone; a bound row does nothing.
        RxView.clicks(ll_wx).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (infoCenter.getIs_bind_wx() == 0){
                    String msg = infoCenter.getIs_bind_phone() == 0 ? "请先绑定手机号。" : "请使用微信登录，并绑定该手机号。";
                    new XPopup.Builder(SettingActivity.this)
                            .isDestroyOnDismiss(true)
                            .asConfirm("", msg, "", "知道了", null, null, true)
                            .show();
                }

            }
        });
        // Same rule as the WeChat row, with the QQ flag and message.
        RxView.clicks(ll_qq).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (infoCenter.getIs_bind_qq() == 0){
                    String msg = infoCenter.getIs_bind_phone() == 0 ? "请先绑定手机号。" : "请使用QQ登录，并绑定该手机号。";
                    new XPopup.Builder(SettingActivity.this)
                            .isDestroyOnDismiss(true)
                            .asConfirm("", msg, "", "知道了", null, null, true)
                            .show();
                }
            }
        });
        // The invite row opens BindInviteCodeActivity only while the invitation code is null or
        // empty.
        RxView.clicks(ll_invite).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (StringUtils.isEmpty(infoCenter.getInvitation_code())){
                    Intent intent = new Intent(SettingActivity.this, BindInviteCodeActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Sets each hint to 已绑定 when its flag is exactly 1 and to 未绑定 otherwise, so a value such as 2
     * is shown as unbound. The invite hint reads 未填写 for a null or empty code and 已填写 otherwise.
     */
    private void setBindBtText() {

        // The provider used for login is written as bound into the cached data whatever the server
        // sent: loginType 1 sets is_bind_wx to 1, and later taps on that row also see 1.
        if (loginType == 1) {
            infoCenter.setIs_bind_wx(1);
        } else if (loginType == 2) {
            infoCenter.setIs_bind_qq(1);
        }

        KLog.i("loginType===" + loginType);
        if (infoCenter.getIs_bind_phone() == 1) {
            tv_phone_hint.setText("已绑定");
        } else {
            tv_phone_hint.setText("未绑定");
        }

        if (infoCenter.getIs_bind_wx() == 1) {
            tv_wx_hint.setText("已绑定");
        } else {
            tv_wx_hint.setText("未绑定");
        }

        if (infoCenter.getIs_bind_qq() == 1) {
            tv_qq_hint.setText("已绑定");
        } else {
            tv_qq_hint.setText("未绑定");
        }

        if (StringUtils.isEmpty(infoCenter.getInvitation_code())){
            tv_invite_hint.setText("未填写");
        }else {
            tv_invite_hint.setText("已填写");
        }
    }

    /**
     * Only the result code matters, whatever the request code. On REFRECODE the code is passed up
     * first; then an empty stored user id closes the screen, and otherwise the overview reloads
     * with the popup shown. Other result codes, such as a cancelled child, change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Utils.REFRECODE){
            setResult(Utils.REFRECODE);
            if (StringUtils.isEmpty(Utils.getUserid(this))){
                finish();
            }else {
                apiUserInfo(true);
            }
        }
    }

}
