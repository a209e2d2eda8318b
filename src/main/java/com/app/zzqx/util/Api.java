/*
 * Builds requests for the app's API and sends them through one shared OkHttp client whose
 * interceptor rewrites every request's scheme, host and port to SERVER while keeping path and
 * query, recording the host it replaced in X-Original-Host. request resolves relative paths
 * against BASE_URL and adds both stored tokens; apiPost sends form fields and hands the raw body
 * to MyCallBack on OkHttp's thread, while upload posts multipart results to the main handler.
 */
package com.app.zzqx.util;

import android.app.Activity;

import com.app.zzqx.base.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 主接口的网络请求。apiPost 的回调在子线程中，调用方自己切回主线程。
 */
public class Api {

    /** 主接口地址，相对路径接在后面 */
    public static final String BASE_URL = "https://www.app-site.example/api/";

    /**
     * 服务器设置：代码里写的所有主机（主接口、商城、上传）都发往这一台服务器，路径不变。
     * 默认是本机，可用系统属性 app.server 改。
     */
    public static String SERVER = System.getProperty("app.server", "http://127.0.0.1:8866");

    /**
     * The interceptor sees every call made through this client, so even absolute URLs on other
     * hosts go to SERVER.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(toServer(request.url()))
                        .header("X-Original-Host", request.url().host()).build());
            })
            .build();

    /** 换成设置的服务器，路径不变 */
    public static HttpUrl toServer(HttpUrl url) {
        // SERVER is read on each call, so changing it affects later requests; HttpUrl.get throws
        // IllegalArgumentException when it is not a valid http or https URL.
        HttpUrl server = HttpUrl.get(SERVER);
        // Only scheme, host and port change: a call to the main interface's article/index keeps
        // its /api/article/index path and query.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** 网络图片等地址换成设置的服务器，本地路径不变 */
    public static String toServer(String url) {
        // HttpUrl.parse returns null for anything that is not an http or https URL, so null and
        // local file paths come back unchanged.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? url : toServer(httpUrl).toString();
    }

    /** 相对路径接在主接口地址后面，完整地址不变 */
    public static String fullUrl(String path) {
        // Any path starting with "http", https included, is kept; "answer/submit" becomes BASE_URL
        // followed by "answer/submit".
        return path.startsWith("http") ? path : BASE_URL + path;
    }

    /** 带上保存的两个 token 的请求 */
    public static Request.Builder request(Activity activity, String url) {
        // header replaces any value already set under the same name, so each request carries
        // exactly one token of each kind.
        return new Request.Builder().url(fullUrl(url))
                .header("token", Utils.getToken(activity))
                .header("shop-token", Utils.getShopToken(activity));
    }

    public static FormBody formBody(Map<?, ?> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Keys and values go through String.valueOf, a null value is sent as an empty
                // string, and field order follows the map's own iteration order.
                body.add(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return body.build();
    }

    public static void apiPost(Activity activity, String path, Map<?, ?> params, MyCallBack callBack) {
        // enqueue returns at once; both callbacks run on OkHttp's thread, not the main thread.
        client.newCall(request(activity, path).post(formBody(params)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string and the status code is not checked, so error
                // responses also reach onResponse.
                callBack.onResponse(response.body().string());
            }
        });
    }

    /**
     * 上传一个文件，回调在主线程
     */
    public static void postUpRequest(Activity activity, String path, String uptype, String filePath, int isTransCoding, HttpUpListener listener) {
        // isTransCoding is sent as a decimal string, and the file part is named after the file and
        // sent as application/octet-stream.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uptype", uptype)
                .addFormDataPart("is_transCoding", String.valueOf(isTransCoding))
                .addFormDataPart("file", new File(filePath).getName(), RequestBody.create(MediaType.get("application/octet-stream"), new File(filePath)))
                .build();
        upload(activity, path, body, listener);
    }

    static void upload(Activity activity, String path, RequestBody body, HttpUpListener listener) {
        client.newCall(request(activity, path).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main handler so the listener can update views directly.
                MyApplication.getHandler().post(() -> listener.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // The multipart body's length is reported as both sent and total once, after the
                // response arrives; no earlier progress is given.
                long length = body.contentLength();
                MyApplication.getHandler().post(() -> {
                    listener.onUpFile(length, length);
                    listener.onResponse(json);
                });
            }
        });
    }
}
