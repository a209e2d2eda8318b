/*
 * Sets up process-wide helpers when the application starts, and keeps the application context, a
 * Handler on the main looper and the main thread's id in static fields for the rest of the code.
 * The getters return null or 0 if read before onCreate has run.
 */
package com.app.zzqx.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

public class MyApplication extends Application {

    private static Context context;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // onCreate runs on the main thread, so myTid here yields that thread's id.
        mainThreadId = Process.myTid();
        Utils.init(this);
        // Commits a LoadSir default configuration with no callbacks registered.
        LoadSir.beginBuilder().commit();
        // The emoji provider has to be installed before any emoji view is inflated.
        EmojiManager.install(new GoogleEmojiProvider());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}
