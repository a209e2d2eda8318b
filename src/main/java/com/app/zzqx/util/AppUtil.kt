/*
 * Gathers screen helpers for server checks, a fixed location, map navigation and rating text.
 * isShelves, isbindPhone and isAdmin each post a request through RxHtpp and report a boolean to a
 * Consumer once the reply is handled. isbindPhone and isAdmin share memberCenter, which hands them
 * the member data, or null when the request failed. location builds its result from the LOCATION
 * setting instead of asking a location service, and delivers it synchronously.
 */
package com.app.zzqx.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.zzqx.BindMobilePhoneActivity
import com.app.zzqx.bean.BaseBean
import com.app.zzqx.bean.MyCenterBean
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import io.reactivex.functions.Consumer

object AppUtil {

    /**
     * 设备位置的设置："纬度,经度,地址"。定位是设备的功能，这里没有定位时用它，可用系统属性 app.location 改
     */
    @JvmField
    var LOCATION: String = System.getProperty("app.location", "30.8363,106.9729,四川省达州市渠县渠江镇")

    /**
     * 每个页面创建时调用
     */
    fun apiBackGround(activity: Activity) {
    }

    /**
     * 是否为应用商店审核模式（上架），由服务器决定；请求失败按非审核模式
     */
    fun isShelves(call: Consumer<Boolean>) {
        RxHtpp.rxPost("config/is_shelves", null, object : HtppCallBack<Map<String, Int>>() {
            override fun onTransition(json: String): BaseBean<Map<String, Int>> {
                return GsonUtils.fromJson(json, object : TypeToken<BaseBean<Map<String, Int>>>() {}.type)
            }

            override fun onCall(info: BaseBean<Map<String, Int>>) {
                // A failure, a missing key or any value other than 1 gives false, so the app runs
                // in normal mode when the server can't be reached.
                call.accept(info.isSuccessful && info.data?.get("is_shelves") == 1)
            }
        })
    }

    /**
     * 是否绑定了手机号，没有绑定时提示并进入绑定手机号页面
     */
    fun isbindPhone(activity: Activity, call: Consumer<Boolean>) {
        memberCenter { data ->
            val bound = data != null && data.is_bind_phone == 1
            // The toast shows whenever the phone is not bound, including when the request failed.
            // The binding screen opens only when member data actually arrived.
            if (!bound) {
                ToastUtils.showShort("请先绑定手机号")
                if (data != null) {
                    // Request code 1 lets the calling activity recognise the return from the
                    // binding screen in onActivityResult.
                    activity.startActivityForResult(Intent(activity, BindMobilePhoneActivity::class.java), 1)
                }
            }
            // The callback runs in every case, and false means either unbound or a failed request.
            call.accept(bound)
        }
    }

    /**
     * 是否是管理员
     */
    fun isAdmin(activity: Activity, call: Consumer<Boolean>) {
        memberCenter { data -> call.accept(data != null && data.is_admin == 1) }
    }

    /**
     * Posts type=make_center to member/overview and passes the data only for a successful reply,
     * otherwise null, so callers handle both failure paths with one null check.
     */
    private fun memberCenter(call: (MyCenterBean.DataBean?) -> Unit) {
        val map = HashMap<String, Any>()
        map["type"] = "make_center"
        RxHtpp.rxPost("member/overview", map, object : HtppCallBack<MyCenterBean.DataBean>() {
            override fun onTransition(json: String): BaseBean<MyCenterBean.DataBean> {
                return GsonUtils.fromJson(json, object : TypeToken<BaseBean<MyCenterBean.DataBean>>() {}.type)
            }

            override fun onCall(info: BaseBean<MyCenterBean.DataBean>) {
                call(if (info.isSuccessful) info.data else null)
            }
        })
    }

    /**
     * 权限被拒绝时说明，并可去设置里打开
     */
    fun showAuthorizationRelatedPup(activity: Activity) {
        XPopup.Builder(activity).asConfirm("权限申请", "需要的权限被拒绝了，请到设置中打开后再使用该功能。") {
            // Opens this app's page in system settings, where the user can grant the denied
            // permission.
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }.show()
    }

    /**
     * 定位，结果交给 listener
     */
    fun location(activity: Activity, listener: AMapLocationListener) {
        // limit = 3 keeps any commas in the address inside the third part. A setting with fewer
        // than three parts, or with non-numeric coordinates, throws here.
        val parts = LOCATION.split(",", limit = 3)
        val location = AMapLocation("setting")
        location.latitude = parts[0].toDouble()
        location.longitude = parts[1].toDouble()
        location.address = parts[2]
        // The listener is called at once on the calling thread, and no location service is
        // involved.
        listener.onLocationChanged(location)
    }

    /**
     * 用手机上的地图应用导航到该地点，没有地图应用时提示
     */
    fun openMapApp(activity: Activity, name: String?, latitude: String?, longitude: String?) {
        // Builds a geo: URI centred on the coordinates with a labelled query. The name is
        // URI-encoded, and a null name gives an empty label.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(" + Uri.encode(name ?: "") + ")"))
        // Without an app that handles geo: URIs, startActivity throws ActivityNotFoundException,
        // which becomes a toast.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort("请先安装地图应用")
        }
    }

    /**
     * 评分的文字，1 到 5 星
     */
    fun toRatingBarEvaluationStr(rating: Float): String {
        // The checks run from the top down, so each value falls into the first band it reaches.
        // For example, 4.5 gives 好, 2.9 gives 差, and anything below 2, including 0, gives 非常差.
        return when {
            rating >= 5f -> "非常好"
            rating >= 4f -> "好"
            rating >= 3f -> "一般"
            rating >= 2f -> "差"
            else -> "非常差"
        }
    }

    /**
     * 评价类型：1 好评（4、5 星），2 中评（3 星），3 差评
     */
    fun toRatingBarEvaluationInt(rating: Float): Int {
        // For example, 3.5 gives 2 and 2.5 gives 3. Any rating from 4 up, even above 5, gives 1.
        return when {
            rating >= 4f -> 1
            rating >= 3f -> 2
            else -> 3
        }
    }
}
