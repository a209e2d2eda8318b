/*
 * Sends form POSTs through Api's OkHttp client and hands each reply back through the application
 * handler. In rxPost, a network failure becomes a failure bean, and a reply is parsed by the
 * callback's onTransition. A parse error also becomes a failure bean, and each outcome ends in
 * onCall.
 */
package com.app.zzqx.util

import com.app.zzqx.base.MyApplication
import com.app.zzqx.bean.BaseBean
import com.app.zzqx.util.klog.KLog
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 主接口（相对路径）和商城接口（完整地址）的请求。onTransition 和 onCall 都在主线程，请求失败时也回调 onCall。
 */
object RxHtpp {

    fun <T> rxPost(url: String, params: Map<*, *>?, call: HtppCallBack<T>): Disposable {
        // The top activity is captured once and used both to build the request and to store the
        // shop token later.
        val activity = ActivityUtils.getTopActivity()
        val request = Api.client.newCall(Api.request(activity, url).post(Api.formBody(params)).build())
        request.enqueue(object : Callback {
            override fun onFailure(c: Call, e: IOException) {
                MyApplication.getHandler().post { call.onCall(BaseBean.failure("网络连接失败")) }
            }

            override fun onResponse(c: Call, response: Response) {
                // The body is read on OkHttp's thread, before switching, because string() blocks
                // and can be read only once.
                val json = response.body()!!.string()
                // A shop-token header in any reply is saved on the handler thread before parsing.
                val shopToken = response.header("shop-token")
                MyApplication.getHandler().post {
                    if (shopToken != null) {
                        Utils.setShopToken(activity, shopToken)
                    }
                    val info = try {
                        call.onTransition(json)
                    } catch (e: Exception) {
                        KLog.i("mlzh", "$url 解析失败：$json $e")
                        BaseBean.failure<T>("数据解析失败")
                    }
                    call.onCall(info)
                }
            }
        })
        // Disposing cancels the OkHttp call.
        return Disposables.fromAction { request.cancel() }
    }

    /**
     * 商城上传一张图片，回调在主线程
     */
    fun postUpRequestShop(url: String, path: String, listener: HttpUpListener) {
        // Sends the file as the multipart part named file, with its own file name and a generic
        // binary type.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", File(path).name, RequestBody.create(MediaType.get("application/octet-stream"), File(path)))
            .build()
        Api.upload(ActivityUtils.getTopActivity(), url, body, listener)
    }
}
