package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 修改资料：头像、昵称、个性签名，点个性签名进入编辑。签名改过后返回 33333
 */
public class ModifyInfoActivity extends AppActivity {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvSignature;

    @Override
    public void initViewM(Bundle savedInstanceState) {
        super.initViewM(savedInstanceState);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvSignature = findViewById(R.id.tv_signature);
        RxView.clicks(findViewById(R.id.ll_signature)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(ModifyInfoActivity.this, PersonalSignatureActivity.class);
            startActivityForResult(intent, Utils.REFREGXQM);
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        apiUserInfo();
    }

    private void apiUserInfo() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("type", "make_center");
        RxHtpp.INSTANCE.rxPost("member/overview", map, new HtppCallBack<MyCenterBean.DataBean>() {
            @Override
            public BaseBean<MyCenterBean.DataBean> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<MyCenterBean.DataBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MyCenterBean.DataBean> bean) {
                if (bean.isSuccessful()) {
                    tvName.setText(bean.getData().getRealname());
                    tvSignature.setText(bean.getData().getAutograph());
                    ImageLoad.INSTANCE.load(ModifyInfoActivity.this, ivHead, bean.getData().getPortrait(),
                            RequestOptions.bitmapTransform(new CircleCrop()),
                            R.mipmap.modify_default_head, R.mipmap.modify_default_head);
                } else {
                    ToastUtils.showShort(bean.getErrmsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Utils.REFREGXQM) {
            setResult(Utils.REFRECODE);
            apiUserInfo();
        }
    }

    @Override
    public int initVariableIdM() {
        return R.layout.modify_info_activity;
    }

    @Override
    public boolean isShowBackM() {
        return true;
    }

    @Override
    public String barTitleM() {
        return "修改资料";
    }
}
