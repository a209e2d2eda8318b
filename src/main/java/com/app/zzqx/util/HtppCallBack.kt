package com.app.zzqx.util

import com.app.zzqx.bean.BaseBean

/**
 * RxHtpp 的回调：onTransition 解析返回的 json，onCall 在主线程收到结果（失败时也会调用）。
 */
abstract class HtppCallBack<T> {

    abstract fun onTransition(json: String): BaseBean<T>

    abstract fun onCall(info: BaseBean<T>)
}
