/*
 * Logs at info level only while debug is on. init sets the switch and the default tag, and before
 * init logging is on with the tag KLog.
 */
package com.app.zzqx.util.klog;

import android.util.Log;

/**
 * 日志，只在 debug 时输出
 */
public class KLog {

    private static boolean debug = true;
    private static String defaultTag = "KLog";

    public static void init(boolean isDebug, String tag) {
        debug = isDebug;
        defaultTag = tag;
    }

    public static void i(String msg) {
        i(defaultTag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) {
            // valueOf turns a null message into the text null.
            Log.i(tag, String.valueOf(msg));
        }
    }
}
