/*
 * Lets the member change avatar, nickname and signature, and reloads the profile from
 * member/overview after each change. For the avatar, one picked image is uploaded, then its
 * returned absolute path is saved as headimg_path through apiUpdateDetail. The nickname is saved
 * as realname from an input popup, and the signature is edited in PersonalSignatureActivity. Each
 * successful change sets the result Utils.REFRECODE without finishing, so the caller sees it when
 * the user leaves.
 */
package com.app.zzqx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.bean.UploadDataBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.HttpUpListener;
import com.app.zzqx.util.ImageLoad;
import com.app.zzqx.util.PictureSelectorUtil;
import com.app.zzqx.util.RxHtpp;
import com.app.zzqx.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * 修改资料：头像（选一张图上传）、昵称（输入框）、个性签名（进入编辑）。改过后返回 33333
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
        // Started with request code Utils.REFREGXQM; onActivityResult tests the result code
        // against the same constant.
        RxView.clicks(findViewById(R.id.ll_signature)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(ModifyInfoActivity.this, PersonalSignatureActivity.class);
            startActivityForResult(intent, Utils.REFREGXQM);
        });
        RxView.clicks(findViewById(R.id.ll_head)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o ->
                PictureSelectorUtil.INSTANCE.openImage(ModifyInfoActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first picked item is used, and its available path is what gets
                        // uploaded.
                        uploadHead(result.get(0).getAvailablePath());
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        RxView.clicks(findViewById(R.id.ll_name)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o ->
                new XPopup.Builder(ModifyInfoActivity.this)
                        .asInputConfirm("昵称", "", tvName.getText(), "请输入昵称", text -> {
                            // Empty text is refused locally and no request is sent.
                            if (text.isEmpty()) {
                                ToastUtils.showShort("请输入昵称");
                            } else {
                                apiUpdateDetail("realname", text);
                            }
                        }).show());
    }

    private void uploadHead(String filePath) {
        // The popup stays up through the upload and the save that follows. It is dismissed on
        // upload failure, on a rejected upload, or in apiUpdateDetail's reply.
        loadingPopup.show();
        // The file is sent under the field name portrait.
        Api.postUpRequest(this, "complaint/upload_thumb_image", "portrait", filePath, 0, new HttpUpListener() {
            @Override
            public void onUpFile(long bytesRead, long contentLength) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingPopup.dismiss();
                ToastUtils.showShort("上传失败了");
            }

            @Override
            public void onResponse(String response) {
                UploadDataBean uploadDataBean = new Gson().fromJson(response, UploadDataBean.class);
                // Either errno 0 or status 1 counts as success, but the data object must also be
                // present, since its absolute path is what gets saved.
                if ((uploadDataBean.getErrno() == 0 || uploadDataBean.getStatus() == 1) && uploadDataBean.getData() != null) {
                    apiUpdateDetail("headimg_path", uploadDataBean.getData().getAbsolute_path());
                } else {
                    loadingPopup.dismiss();
                    ToastUtils.showShort(uploadDataBean.getErrmsg());
                }
            }
        });
    }

    /** member/detail type=update 保存头像或昵称，成功后重新加载并返回 33333 */
    private void apiUpdateDetail(String key, String value) {
        // Reached both from the nickname popup and after an avatar upload; key names the field to
        // change, either realname or headimg_path.
        loadingPopup.show();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("type", "update");
        map.put(key, value);
        RxHtpp.INSTANCE.rxPost("member/detail", map, new HtppCallBack<Object>() {
            @Override
            public BaseBean<Object> onTransition(String jsonStr) {
                return GsonUtils.fromJson(jsonStr, new TypeToken<BaseBean<Object>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<Object> bean) {
                loadingPopup.dismiss();
                ToastUtils.showShort(bean.getErrmsg());
                if (bean.isSuccessful()) {
                    // The result is set before the reload, so it stands even if the reload fails.
                    setResult(Utils.REFRECODE);
                    apiUserInfo();
                }
            }
        });
    }

    @Override
    public void initDataM() {
        super.initDataM();
        // The first fill of name, signature and avatar uses the same call that runs after each
        // change.
        apiUserInfo();
    }

    private void apiUserInfo() {
        HashMap<Object, Object> map = new HashMap<>();
        // make_center selects the profile fields this screen shows.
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
                    // The avatar is cropped to a circle, and the default head is used both while
                    // loading and on error.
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
        // Only the result code is checked, so any child that returns Utils.REFREGXQM triggers the
        // reload and passes Utils.REFRECODE on.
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
