package com.app.zzqx.wxapi

import com.app.zzqx.base.MyApplication
import com.app.zzqx.bean.PayWxTypeBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXUtils {

    /**
     * 微信支付：把 pay/pay 给的参数交给微信，结果由 WXPayEntryActivity 收到
     */
    fun payReq(info: PayWxTypeBean.DataBean) {
        val api = WXAPIFactory.createWXAPI(MyApplication.getContext(), info.appid)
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
