package com.app.zzqx.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.zzqx.bean.BaseBean
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import io.reactivex.functions.Consumer

object AppUtil {

    /**
     * 每个页面创建时调用
     */
    fun apiBackGround(activity: Activity) {
    }

    /**
     * 是否为应用商店审核模式（上架），由服务器决定；请求失败按非审核模式
     */
    fun isShelves(call: Consumer<Boolean>) {
        RxHtpp.rxPost("config/is_shelves", null, object : HtppCallBack<JsonObject>() {
            override fun onTransition(json: String): BaseBean<JsonObject> {
                return GsonUtils.fromJson(json, object : TypeToken<BaseBean<JsonObject>>() {}.type)
            }

            override fun onCall(info: BaseBean<JsonObject>) {
                call.accept(info.isSuccessful && info.data != null && info.data.get("is_shelves").asInt == 1)
            }
        })
    }

    /**
     * 是否绑定了手机号，没有绑定时提示
     */
    fun isbindPhone(activity: Activity, call: Consumer<Boolean>) {
        memberCenter { data ->
            val bound = data != null && data.get("is_bind_phone").asInt == 1
            if (!bound) {
                ToastUtils.showShort("请先绑定手机号")
            }
            call.accept(bound)
        }
    }

    /**
     * 是否是管理员
     */
    fun isAdmin(activity: Activity, call: Consumer<Boolean>) {
        memberCenter { data -> call.accept(data != null && data.get("is_admin").asInt == 1) }
    }

    private fun memberCenter(call: (JsonObject?) -> Unit) {
        val map = HashMap<String, Any>()
        map["type"] = "make_center"
        RxHtpp.rxPost("member/overview", map, object : HtppCallBack<JsonObject>() {
            override fun onTransition(json: String): BaseBean<JsonObject> {
                return GsonUtils.fromJson(json, object : TypeToken<BaseBean<JsonObject>>() {}.type)
            }

            override fun onCall(info: BaseBean<JsonObject>) {
                call(if (info.isSuccessful) info.data else null)
            }
        })
    }

    /**
     * 权限被拒绝时说明，并可去设置里打开
     */
    fun showAuthorizationRelatedPup(activity: Activity) {
        XPopup.Builder(activity).asConfirm("权限申请", "需要的权限被拒绝了，请到设置中打开后再使用该功能。") {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        }.show()
    }
}
