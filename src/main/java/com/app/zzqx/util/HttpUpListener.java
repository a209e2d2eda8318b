/*
 * Callbacks for a file upload: bytes sent so far out of the total, a network failure, or the
 * response body.
 */
package com.app.zzqx.util;

import java.io.IOException;

import okhttp3.Call;

/**
 * 文件上传的回调，在主线程中调用。
 */
public interface HttpUpListener {

    void onUpFile(long bytesRead, long contentLength);

    void onFailure(Call call, IOException e);

    void onResponse(String body);
}
