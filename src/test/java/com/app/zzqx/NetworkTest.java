/*
 * Tests the app's HTTP layer against the test server provided by AppTest: JSON posts, the login
 * and success flags on the parsed reply, and a multipart file upload. post sends the form field
 * type=make_center through RxHtpp.INSTANCE.rxPost. It parses the body into BaseBean of
 * MyCenterBean.DataBean in onTransition and hands the result to onCall. The test code then polls
 * with waitFor until that result is set. The failure test stops the server first, so it ends only
 * if onCall still delivers a reply.
 */
package com.app.zzqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.zzqx.bean.BaseBean;
import com.app.zzqx.bean.MyCenterBean;
import com.app.zzqx.util.Api;
import com.app.zzqx.util.HtppCallBack;
import com.app.zzqx.util.HttpUpListener;
import com.app.zzqx.util.RxHtpp;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class NetworkTest extends AppTest {

    /**
     * Returns only after onCall has stored a non-null reply. The AtomicReference carries the
     * parsed bean from the callback to the polling test code.
     */
    private BaseBean<MyCenterBean.DataBean> post(String url) {
        AtomicReference<BaseBean<MyCenterBean.DataBean>> reply = new AtomicReference<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "make_center");
        RxHtpp.INSTANCE.rxPost(url, map, new HtppCallBack<MyCenterBean.DataBean>() {
            @Override
            public BaseBean<MyCenterBean.DataBean> onTransition(String json) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // DataBean for the data field rather than a plain map.
                return GsonUtils.fromJson(json, new TypeToken<BaseBean<MyCenterBean.DataBean>>() {
                }.getType());
            }

            @Override
            public void onCall(BaseBean<MyCenterBean.DataBean> info) {
                reply.set(info);
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void memberRequestNeedsAValidToken() {
        Activity activity = start(AboutActivity.class);
        // No member is logged in yet, so the reply must be flagged as needing a new login.
        assertTrue(post("member/overview").isAgainLogin());

        login(activity, "13800000001");
        BaseBean<MyCenterBean.DataBean> info = post("member/overview");
        assertTrue(info.isSuccessful());
        // The member logged in here is reported with is_admin 1.
        assertEquals(1, info.getData().getIs_admin());
    }

    @Test
    public void failedRequestStillCallsOnCall() throws Exception {
        start(AboutActivity.class);
        // With the server stopped the request cannot succeed. A BaseBean must still reach onCall,
        // or waitFor never ends, and both success checks must be false.
        server.stop();
        BaseBean<MyCenterBean.DataBean> info = post("member/overview");
        assertFalse(info.isSuccessful());
        assertFalse(info.isSuccessfulShop());
    }

    @Test
    public void uploadAnswersTheFileUrl() throws Exception {
        Activity activity = start(AboutActivity.class);
        login(activity, "13800000002");
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        AtomicReference<String> reply = new AtomicReference<>();
        // Progress callbacks are ignored. On failure a marker string is stored so the wait ends
        // instead of hanging, and parsing that marker as JSON then fails the test.
        Api.postUpRequest(activity, "complaint/upload_thumb_image", "complaint_image", file.getPath(), 0, new HttpUpListener() {
            @Override
            public void onUpFile(long bytesRead, long contentLength) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                reply.set("failure");
            }

            @Override
            public void onResponse(String body) {
                reply.set(body);
            }
        });
        waitFor(() -> reply.get() != null);
        // The reply's data.absolute_path must point to the stored file, and fetching it must
        // return the three bytes written above.
        String url = GsonUtils.fromJson(reply.get(), JsonObject.class).getAsJsonObject("data").get("absolute_path").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(3, in.readAllBytes().length);
        }
    }
}
