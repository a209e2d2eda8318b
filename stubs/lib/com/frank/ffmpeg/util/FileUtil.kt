// Stand-in for the FFmpegAndroid module's util (not served here): only the members this app calls, written from its calls.
package com.frank.ffmpeg.util

import java.io.File

object FileUtil {

    /**
     * Deletes the folder and everything in it.
     */
    fun deleteFolder(path: String): Boolean {
        return File(path).deleteRecursively()
    }
}
