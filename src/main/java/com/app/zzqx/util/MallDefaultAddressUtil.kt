/*
 * Resolves a single delivery address for the mall and passes it to the caller's Consumer, possibly
 * asynchronously. A user with no user id gets an address built from the device location. A
 * logged-in user's first address page is fetched. If that page is empty, isLocation chooses
 * between the location address and a bean carrying "-1" in its third field. When the location
 * comes back null, the consumer is not called at all.
 */
package com.app.zzqx.util

import com.app.zzqx.AppActivity
import com.app.zzqx.bean.BaseBean
import com.app.zzqx.bean.MallDeliveryAddressBean
import com.app.zzqx.bean.MallDeliveryAddressListBean
import com.app.zzqx.util.klog.KLog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer

fun getMallDefaultAddressInfo(activity: AppActivity, isLocation: Boolean,call: Consumer<MallDeliveryAddressListBean>){
    // With no user id the server request is skipped entirely and only the location lookup runs,
    // whatever isLocation says.
    if(StringUtils.isEmpty(Utils.getUserid(activity))){
        AppUtil.location(activity) { location ->
            KLog.i("onLocationChanged=========$location")
            if (location != null) {
                call.accept(MallDeliveryAddressListBean("",location.address,"","","","","","","","",""))
            }
        }
        return
    }
    val map: HashMap<String,Any> = HashMap()
    map["page"] = 1
    // A page of size one is enough, since only the first entry of the returned list is ever handed
    // to call.
    map["page_size"] = 1
    RxHtpp.rxPost("http://shop.example/index.php/api/memberaddress/page",map, object : HtppCallBack<MallDeliveryAddressBean>() {
        override fun onTransition(json: String): BaseBean<MallDeliveryAddressBean> {
           return GsonUtils.fromJson(json,object :TypeToken<BaseBean<MallDeliveryAddressBean>>(){}.type)
        }
        override fun onCall(info: BaseBean<MallDeliveryAddressBean>) {
            // A failed request, null data, null list or empty list all count as no saved address
            // and fall through to the else branch.
            if (info.isSuccessfulShop && info.data != null && info.data!!.list!=null && info.data!!.list!!.isNotEmpty()){
                //                用户有默认地址
                call.accept(info.data!!.list!![0])
            }else{
//                用户无默认地址
                //                则使用的是定位的地址
                if (isLocation){
                    AppUtil.location(activity) { location ->
                        KLog.i("onLocationChanged=========$location")
                        if (location != null) {
                            call.accept(MallDeliveryAddressListBean("",location.address,"","","","","","","","",""))
                        }
                    }
                }else{
                    call.accept(MallDeliveryAddressListBean("","","-1","","","","","","","",""))
                }
            }
        }

    })
}
