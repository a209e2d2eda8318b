/*
 * Opens a screen chosen by the map's type entry. Type 5 shows the map's url and title in the web
 * screen, and type 6 opens the answer screen.
 */
package com.app.zzqx.util

import android.app.Activity
import android.content.Intent
import com.app.zzqx.WebActivity
import com.app.zzqx.page.answer.AnswerIndexActivity

/**
 * 按类型打开页面（广告、首页按钮）：type "5" 打开 url，"6" 答题
 */
object SharePageUtil {

    fun toPageByType(activity: Activity, map: HashMap<String, String>) {
        // Any other type, or a missing one, opens nothing.
        when (map["type"]) {
            "5" -> {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("url", map["url"])
                intent.putExtra("title", map["title"])
                activity.startActivity(intent)
            }
            "6" -> activity.startActivity(Intent(activity, AnswerIndexActivity::class.java))
        }
    }
}
