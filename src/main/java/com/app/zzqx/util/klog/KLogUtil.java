/*
 * Reports whether the installed app is debuggable, by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo.
 */
package com.app.zzqx.util.klog;

import android.content.pm.ApplicationInfo;

import com.app.zzqx.base.MyApplication;

public class KLogUtil {

    public static boolean isDebuggable() {
        return (MyApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
