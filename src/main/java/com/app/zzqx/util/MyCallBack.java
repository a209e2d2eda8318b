/*
 * Callbacks for Api.apiPost: a network failure or the raw response body.
 */
package com.app.zzqx.util;

import java.io.IOException;

import okhttp3.Call;

/**
 * Api.apiPost 的回调，在子线程中调用。
 */
public interface MyCallBack {

    void onFailure(Call call, IOException e);

    void onResponse(String body);
}
