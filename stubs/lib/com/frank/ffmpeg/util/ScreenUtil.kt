// Stand-in for the FFmpegAndroid module's util (not served here): only the members this app calls, written from its calls.
package com.frank.ffmpeg.util

import android.content.Context

object ScreenUtil {

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
