/*
 * Centered popup that asks for a title and a link and hands both to a callback. beforeShow looks
 * up the two fields and wires the confirm and cancel buttons with 600 ms click throttling. Confirm
 * shows a toast and stays open if either text is empty; otherwise it dismisses the popup and
 * passes a map keyed "tilie" and "link" to call. setCall has to be used before the user confirms,
 * since the callback is invoked without a null check.
 */
package com.app.zzqx.view.pup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.app.zzqx.R;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frank.ffmpeg.util.ScreenUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BBSInsertLinkPopupView  extends CenterPopupView {

    /**
     * Receiver of the entered values; the constructor does not set it.
     */
    Consumer<Map<String, String>> call;
    public BBSInsertLinkPopupView(@NonNull Context context) {
        super(context);
    }

    public void setCall(Consumer<Map<String, String>> call) {
        this.call = call;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 90% of the screen width, e.g. (int)(1080*0.9) = 972px on a 1080px
        // screen.
        return (int) (ScreenUtil.INSTANCE.getScreenWidth(getContext())*0.9);
    }
    @Override
    protected void beforeShow() {
        super.beforeShow();
        EditText et_tilie=findViewById(R.id.et_tilie);
        EditText et_link=findViewById(R.id.et_link);
        View tv_cancel =  findViewById(R.id.tv_cancel);
        // throttleFirst passes the first click and drops any others within the next 600 ms, so a
        // quick double tap is handled once.
        RxView.clicks(findViewById(R.id.tv_confirm)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String tilie=et_tilie.getText().toString();
                String link=et_link.getText().toString();
                // The title is checked first, so when both fields are empty only the title prompt
                // appears.
                if (StringUtils.isEmpty(tilie)) {
                    ToastUtils.showShort("请输入标题");
                    return;
                }
                if (StringUtils.isEmpty(link)) {
                    ToastUtils.showShort("请输入链接");
                    return;
                }
                // Dismisses before invoking the callback, so the callback runs while the popup is
                // already closing.
                dismiss();
                Map<String, String> r = new HashMap<>();
                r.put("tilie",tilie);
                r.put("link",link);
                call.accept(r);
            }
        });
        RxView.clicks(tv_cancel).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.bbs_insert_link_popup_view;
    }

}
