/*
 * Sends requests to the WeChat app through its SDK. One request opens a mini program; the other
 * starts a payment from the order fields the server returned.
 */
package com.app.zzqx.wxapi

import com.app.zzqx.base.MyApplication
import com.app.zzqx.bean.PayWxTypeBean
import com.app.zzqx.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信：打开小程序，支付
 */
object WXUtils {

    /**
     * 打开小程序，appId 为小程序的原始 id，path 为页面（空为首页）
     */
    fun launchMiniProgram(appId: String?, path: String?) {
        val api = WXAPIFactory.createWXAPI(MyApplication.getContext(), Utils.APP_ID)
        // Without WeChat installed the request has nowhere to go, so the user gets a short toast
        // and nothing is sent.
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请先安装微信")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = appId
        req.path = path
        // Asks for the released build of the mini program, not a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }

    /**
     * 微信支付：把 pay/pay 给的参数交给微信，结果由 WXPayEntryActivity 收到
     */
    fun payReq(info: PayWxTypeBean.DataBean) {
        val api = WXAPIFactory.createWXAPI(MyApplication.getContext(), info.appid)
        // Uses and registers the app id from the payment reply before sending, rather than
        // Utils.APP_ID.
        api.registerApp(info.appid)
        val req = PayReq()
        req.appId = info.appid
        req.partnerId = info.partnerid
        req.prepayId = info.prepayid
        req.packageValue = info.packageValue
        req.nonceStr = info.noncestr
        req.timeStamp = info.timestamp
        req.sign = info.sign
        api.sendReq(req)
    }
}
