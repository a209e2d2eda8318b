/*
 * Gives folders under the app's cache directory. Each call creates the folder if needed and
 * returns its absolute path with a trailing slash, so callers can append a file name directly.
 */
package com.app.zzqx.util

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * 应用自己的文件夹（以 / 结尾，用时建好）
 */
object AppPathUtils {

    /**
     * 编辑、压缩后的图片
     */
    fun getImagePath(): String {
        return dir("image")
    }

    /**
     * 编辑后的视频，发帖页关闭时清空
     */
    fun getVideoPath(): String {
        return dir("video")
    }

    private fun dir(name: String): String {
        val dir = File(Utils.getApp().cacheDir, name)
        dir.mkdirs()
        return dir.absolutePath + "/"
    }
}
