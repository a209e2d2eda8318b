/*
 * Static helpers shared across the app. Most run through `MyApplication`'s context and main-thread
 * Handler: posting tasks to the main thread, decimal arithmetic, locale switching, keyboard hiding
 * and device or process queries. Login state lives in three SharedPreferences files.
 * `USERINFOCODE` holds the user fields, and `TOKENCODE` and `TOKENCODE_SHOP` each hold a token
 * under the same key. Writing an empty main token also clears the user id and shop token, and
 * setting a user id clears the shop token. Every preference accessor quietly skips, or returns its
 * default, when the Activity is null or destroyed.
 */
package com.app.zzqx.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.app.zzqx.base.MyApplication;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Utils {

    /**
     * 登录方式
     */
    private static final String LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * 记录是否绑定了手机号
     */
    private static final String ISBINDPHONE = "ISBINDPHONE";

    /**
     * Preference file holding user id, name, avatar, login type, bind flag and the `ISREALNAME`
     * string.
     */
    private static final String USERINFOCODE = "UserInfo";
    private static final String USERID = "Userid";
    private static final String USERNAME = "Username";
    private static final String TOKENCODE = "tokenCode";
    private static final String TOKEN = "token";
    /**
     * A separate file from `TOKENCODE`, so the shop token and the main token can share the key
     * `TOKEN` without clashing.
     */
    private static final String TOKENCODE_SHOP = "TOKENCODE_SHOP";
    private static final String BBSPUBLISHINGACTIVITY_INFO = "BBSPUBLISHINGACTIVITY_INFO";


    public static final String TAG = "TYL";
    private static final String SECRET = "";
    public static final int REFREGXQM = 4444;
    public static final int REFRECODE = 33333;

    public static final String APP_ID = "wx88888888";
    public static final int REGISTER = 12345;
    public static final int REGISTER_BBS = 12346;       //bbs注册

    /**
     * Matches an 11-digit mobile number: a listed three-digit prefix followed by 8 digits. For
     * example, 13812345678 matches, while 12812345678 does not.
     */
    public static final String PHONETELREGEX = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])" +
            "|(17[0135678]))\\d{8}$";
    /**
     * Has no anchors. With `String.matches`, the whole input must be 6 to 20 letters, digits or
     * underscores; with `find`, any such run inside the input is enough.
     */
    public static final String PASSWORDTELREGEX = "[0-9a-zA-Z_]{6,20}";

    public static final String CHINESE = "Chinese";

    public static final String ENGLISH = "English";
    public static final int FORGETPSD = 54321;
    private static final String USERHEAD = "Userhead";

    public static Context getContext() {

        return MyApplication.getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static Handler getMainThreadHandler() {
        return MyApplication.getHandler();
    }

    /**
     * Compares kernel thread ids against the main thread id recorded by `MyApplication`. On the
     * main thread the task runs synchronously before this returns; from any other thread it is
     * queued and runs later.
     */
    public static void postTaskSafely(Runnable task) {
        int curThreadId = android.os.Process.myTid();
        int mainTid = MyApplication.getMainThreadId();
        if (curThreadId == mainTid) {
            //如果当前线程 是主线程直接主线程中执行
            task.run();
        } else {
            //如果当前的currentThread不是主线程,getMainThreadHandler()获取主线程的hander执行
            getMainThreadHandler().post(task);
        }

    }

    public static void postTaskDelay(Runnable task, int delayMills) {
        getMainThreadHandler().postDelayed(task, delayMills);
    }

    /**
     * Only cancels pending posts of this exact Runnable instance on the main Handler, such as one
     * queued by `postTaskDelay`.
     */
    public static void removeTask(Runnable task) {
        getMainThreadHandler().removeCallbacks(task);
    }


    /**
     * `url` must already end where the first parameter belongs, for example with "?". Keys and
     * values are trimmed and joined with "&". For example, "a?" with {k:" v "} gives "a?k=v".
     * Parameter order follows the map's iteration order.
     */
    public static String jointURL(Map<String, String> params, String url) {

        StringBuffer stringBuffer = new StringBuffer(url); //定义一个字符串用来存储网络url
        Set<Map.Entry<String, String>> entries = params.entrySet();  //取出params的键值对

        for (Map.Entry<String, String> entry : entries) {
            //取参
            String name = entry.getKey().trim();
            String value = entry.getValue().trim();
            //拼接到尾部
            stringBuffer.append(name + "=" + value + "&");
        }
        //去尾
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        // Deleting the last character removes the trailing "&" left by the loop.
        return stringBuffer.toString().trim();
    }

    /**
     * 复制文本信息到粘贴板
     *
     * @param copyText
     */
    public static void copyText(String copyText) {
        // Replaces the system clipboard's primary clip with plain text labelled "QRCode".
        ClipboardManager cmb = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("QRCode", copyText);
        cmb.setPrimaryClip(mClipData);
    }

    /**
     * Performs blocking network I/O, so it must be called off the main thread; Android throws
     * `NetworkOnMainThreadException` otherwise. Returns null when the download fails or the bytes
     * cannot be decoded.
     */
    public static Bitmap getbitmap(String imageUri) {
        // 显示网络上的图片
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        Log.v("TAG", "getbitmap:" + imageUri);
        try {
            URL myFileUrl = new URL(imageUri);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            bitmap = BitmapFactory.decodeStream(is);

            is.close();
            Log.v("TAG", "image download finished." + imageUri);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Disconnecting closes the stream that the failed decode left open.
            if (conn != null) conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("TAG", "getbitmap bmp fail---");
        }


        return bitmap;
    }


    /**
     * 判断服务是否开启
     *
     * @return
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // The check is limited to the first 200 running services the system reports. `className`
        // must be the fully qualified name, because the comparison is exact.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(200);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 2;

    /**
     * 提供（相对）精确的加法运算。    加

     */
    public static double add(double v1, double v2) {
        // Going through `Double.toString` keeps the short decimal form. For example, `add(0.1,
        // 0.2)` yields 0.3, where plain double addition gives 0.30000000000000004. The sum is then
        // rounded half-up to `DEF_DIV_SCALE` (2) places.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 提供（相对）精确的减法运算。   减
     */
    public static double subtract(double v1, double v2) {
        // Same as `add`, but for the difference. For example, `subtract(1.005, 0.001)` gives
        // 1.004, which rounds half-up to 1.0.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。    乘
     */
    public static double multiply(double v1, double v2) {
        // Rounds the product to two places. For example, 2.345 × 1 gives 2.35; use `mul` when the
        // product must not be rounded.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点后两位，以后的数字四舍五入。   除
     */
    public static double divide(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Keeps two places, rounded half-up. For example, `divide(10, 3)` gives 3.33 and
        // `divide(2, 3)` gives 0.67. A zero divisor makes `BigDecimal` throw
        // `ArithmeticException`.
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 提供（相对）精确的乘法运算。乘
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // No `setScale` call, so every digit of the exact decimal product is kept before
        // converting back to double.
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。除
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double div(Double v1, Double v2) {
        int point = 10;
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Ten places, rounded half-up. For example, 1/3 gives 0.3333333333. A null argument throws
        // `NullPointerException` when it is unboxed, and a zero divisor throws
        // `ArithmeticException`.
        return b1.divide(b2, point, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 获取手机的唯一标识
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);

        // Needs the phone-state permission; without it, the platform throws `SecurityException`.
        return telephonyManager.getDeviceId();
    }

    public static void setLanguage(String language) {
        Resources resources = getContext().getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Any string other than `CHINESE`, including unknown ones, falls through to the English
        // branch.
        switch (language) {
            case ENGLISH:
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocales(new LocaleList(Locale.ENGLISH));
                } else {
                    config.locale = Locale.ENGLISH;
                }
                break;
            case CHINESE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocales(new LocaleList(Locale.CHINESE));
                } else {
                    config.locale = Locale.CHINESE;
                }
                break;
        }
        // Also changes the JVM default locale, so formatting that uses the default follows the
        // chosen language.
        Locale.setDefault(config.locale);
        resources.updateConfiguration(config, dm);
    }

    public static String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = MyApplication.getContext().getResources().
                    getConfiguration().getLocales().get(0);
        } else {
            locale = MyApplication.getContext().getResources().getConfiguration().locale;
        }

        // Returns the ISO language code, such as "en" or "zh", not the `ENGLISH` or `CHINESE`
        // names that `setLanguage` accepts.
        return locale.getLanguage();


    }


    /**
     * 返回进程名
     *
     * @param context
     * @param pID
     * @return
     */
    public static String getProcessName(Context context, int pID) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        // Returns null when the system gives no process list, or when no entry has the pid.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pID) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 处理assets文件数据--字节流
     */
    public static InputStream getAssetsData(String fileName) {
        // Returns null if the asset cannot be opened. The caller owns the returned stream and must
        // close it.
        InputStream is = null;
        try {
            is = getContext().getResources().getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * Shared by all callers of `isFastClick`, so a tap on one view affects the next check on
     * another.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static MyOnCompressListener mMyOnCompressListener;

    /**
     * Returns true when at least 500 ms have passed since the previous call; the very first call
     * sees 0 and passes. For example, calls at t=1000 and t=1300 give true then false. A call at
     * 1900 gives true, because the gap from 1300 is 600.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on every call, including rejected ones, so steady rapid taps keep getting false.
        lastClickTime = curClickTime;
        return flag;
    }


    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void closeFragmentInput(FragmentActivity activity) {
        View view = activity.getCurrentFocus();//获取当前页面拥有焦点的控件
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, because there is then no window token to hide the
        // keyboard from.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void closeActivityInput(Activity activity) {
        View view = activity.getCurrentFocus();//获取当前页面拥有焦点的控件
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * 记录用户ID
     *
     * @param activity 上下文
     * @param id       用户ID
     */
    public static void setUserId(Activity activity, String id) {

        // Runs before the Activity check; `setShopToken` has its own check, so with a destroyed
        // Activity neither write happens.
        setShopToken(activity, "");//清空商城token

        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERID, id);
        editor.apply();
    }

    /**
     * 记录是否绑定手机号
     *
     * @param activity 上下文
     * @param isBind   是否绑定了手机号
     */
    public static void setIsBindPhone(Activity activity, int isBind) {

        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(ISBINDPHONE, isBind);
        editor.apply();
    }

    /**
     * 获取是否绑定手机号
     *
     * @param activity 上下文
     */
    public static int getIsBindPhone(Activity activity) {

        // The value 0 is returned both when nothing was stored and when the Activity is unusable.
        if (activity == null || activity.isDestroyed()) {
            return 0;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return 0;
        }
        return sp.getInt(ISBINDPHONE, 0);
    }


    /**
     * 记录用户是否实名认证
     * @param activity
     */
    public static void setIsRealName( Activity activity,String isRealName) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // Uses a literal key rather than a constant; `getRealName` must read the same "ISREALNAME"
        // key.
        editor.putString("ISREALNAME", isRealName);
        editor.apply();
    }

    /**
     * 获取我个人中心要实名认证用的字段
     */
    public static String  getRealName(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString("ISREALNAME", "");
    }


    /**
     * 记录登录方式
     *
     * @param activity  上下文
     * @param loginType 登录方式
     */
    public static void setLoginType(Activity activity, int loginType) {

        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(LOGIN_TYPE, loginType);
        editor.apply();
    }

    /**
     * 获取登录方式
     *
     * @param activity 上下文
     */
    public static int getLoginType(Activity activity) {

        if (activity == null || activity.isDestroyed()) {
            return 0;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return 0;
        }
        return sp.getInt(LOGIN_TYPE, 0);
    }


    /**
     * 获取用户ID，没有登陆就没缓存
     *
     * @param activity 上下文
     * @return 用户ID
     */
    public static String getUserid(Activity activity) {

        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString(USERID, "");
    }

    /**
     * 记录用户昵称
     *
     * @param activity 上下文
     * @param username 用户昵称
     */
    public static void setUserName(Activity activity, String username) {

        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERNAME, username);
        editor.apply();
    }

    /**
     * 获取用户昵称，没有登陆就没缓存
     *
     * @param activity 上下文
     */
    public static String getUserName(Activity activity) {

        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString(USERNAME, "");
    }

    /**
     * 记录用户头像
     *
     * @param activity
     * @param userhead
     */
    public static void setUserHead(Activity activity, String userhead) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERHEAD, userhead);
        editor.apply();
    }

    /**
     * 获取用户头像，没有登陆就没缓存
     *
     * @param activity 上下文
     */
    public static String getUserHead(Activity activity) {

        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(USERINFOCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString(USERHEAD, "");
    }

    /**
     * 保存token
     *
     * @param activity 上下文
     * @param token    toke
     */
    public static void setToken(Activity activity, String token) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(TOKENCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN, token);
        editor.apply();
        // An empty or null token is treated as logout. It also wipes the user id and, through
        // `setUserId` and directly, the shop token.
        if (StringUtils.isEmpty(token)) {
            setUserId(activity, "");
            setShopToken(activity,"");
        }


    }

    /**
     * 获取存储的token
     *
     * @param activity 上下文
     * @return token
     */
    public static String getToken(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(TOKENCODE, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString(TOKEN, "");
    }


    /**
     * 保存商城 -- oKhttp用
     * 保存token
     *
     * @param activity 上下文
     * @param token    toke
     */
    public static void setShopToken(Activity activity, String token) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        // Writes key `TOKEN` in the shop file; the main token in the `TOKENCODE` file is
        // untouched.
        sp = activity.getSharedPreferences(TOKENCODE_SHOP, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN, token);
        editor.apply();
    }

    /**
     * 获取商城存储的token
     *
     * @param activity 上下文
     * @return token
     */
    public static String getShopToken(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(TOKENCODE_SHOP, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString(TOKEN, "");
    }


    /**
     * 保存bbs发布信息
     *
     * @param activity 上下文
     */
    public static void setBbspublishingInfo(Activity activity, String info) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(BBSPUBLISHINGACTIVITY_INFO, Context.MODE_PRIVATE);
        if (null == sp) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // The key is prefixed with the current main token, so each login keeps its own draft.
        // After the token changes, `getBbspublishingInfo` reads a different key and no longer sees
        // the earlier draft.
        editor.putString(getToken(activity) + "_" + BBSPUBLISHINGACTIVITY_INFO, info);
        editor.apply();
    }

    /**
     * 获取保存的bbs发布信息
     *
     * @param activity 上下文
     * @return
     */
    public static String getBbspublishingInfo(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return "";
        }
        SharedPreferences sp;
        sp = activity.getSharedPreferences(BBSPUBLISHINGACTIVITY_INFO, Context.MODE_PRIVATE);
        if (null == sp) {
            return "";
        }
        return sp.getString(getToken(activity) + "_" + BBSPUBLISHINGACTIVITY_INFO, "");
    }


    /**
     * Drops the last three digits of the millisecond string. For example, 1500 ms gives "1500",
     * then "1", then 1. Any time below 1000 ms has three or fewer digits and returns 0.
     */
    public static int getSecondTimestamp(Date date) {
        if (date == null) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    public static int getSecondTimestampTwo(Date date) {
        if (date == null) {
            return 0;
        }
        long l = date.getTime();
        //除以1000是为了转换成秒
        long second = l / 1000;
        // Divides milliseconds by 1000 with truncation, so 1999 ms gives 1, then converts through
        // a String into an int.
        return Integer.valueOf(String.valueOf(second));
    }


    /**
     * Takes seconds since the epoch. It formats each field with the device's default time zone, so
     * the same timestamp can give different values on devices in different zones.
     */
    public static int getSign(long timestamp) {
        Date date = new Date(timestamp * 1000L); // *1000 是精确到毫秒
        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf_month = new SimpleDateFormat("MM");
        SimpleDateFormat sdf_day = new SimpleDateFormat("dd");
        SimpleDateFormat sdf_hour = new SimpleDateFormat("HH");
        SimpleDateFormat sdf_minute = new SimpleDateFormat("mm");
        SimpleDateFormat sdf_second = new SimpleDateFormat("ss");
        double year = Integer.parseInt(sdf_year.format(date));
        double month = Integer.parseInt(sdf_month.format(date));
        double day = Integer.parseInt(sdf_day.format(date));
        double hour = Integer.parseInt(sdf_hour.format(date));
        double minute = Integer.parseInt(sdf_minute.format(date));
        double second = Integer.parseInt(sdf_second.format(date));
        double sum1 = add(year, month); //加
        double sum2 = add(sum1, day);
        double sum3 = add(sum2, hour);
        double sum4 = add(sum3, minute);
        double sum5 = add(sum4, second);
        // Sums the calendar fields, divides by 21 to ten places, multiplies by 31, adds 338900,
        // then truncates. For example, a field sum of 2100 gives 100, then 3100, then 342000.
        double quotient = div(sum5, 21.0); //除
        double product = mul(quotient, 31.0); //乘
        double l = add(product, 338900);
        int i = (int) l;
        return i;
    }

    /**
     * 视频路径的content uri转换成文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPathByUri(Context context, Uri uri) {
        String str = uri.getPath();
        // For paths ending in ".jpg", skips the content query and just drops the first path
        // segment (see `subPath`).
        if (str.endsWith(".jpg")) {
            System.out.println("path-->" + subPath(str));
            return subPath(str);
        }
        String[] proj = {MediaStore.Video.Media.DATA};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, proj, null, null, null);
        // Expects a non-null cursor. Its DATA column holds the file path; with no row or no DATA
        // column the path is null.
        boolean hasRow = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String path = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return path;
    }

    private static String subPath(String str) {
        String[] split = str.split("/");
        // `split[0]` is the empty text before the leading "/", and `split[1]` is the first
        // segment. For example, "/external/dir/a.jpg" has `split[1]` "external" (8 chars), so the
        // result is `substring(9)`, which is "/dir/a.jpg".
        return str.substring(split[1].length() + 1, str.length());
    }

    /**
     * 获取内存卡上的图片文件夹路径
     *
     * @return
     */
    private static String getImagesPath() {
        // Resolves to the external storage root plus "/TestDir/photo". It returns null when
        // storage is not mounted or the folders cannot be created.
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);//返回的是图片文件夹的路径
    }

    private static final String SD_APP_DIR_NAME = "TestDir";
    private static final String PHOTO_DIR_NAME = "photo";

    /**
     * 创建文件夹
     *
     * @param path
     * @return
     */
    private static String createPathIfNotExist(String path) {
        String rootPath = null;
        // 判断SD卡是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 拿到外部存储的根目录
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            System.out.println("dbDir->" + rootPath);
        } else {
            Log.e("path", "SD卡不存在");
            return null;
        }
        // `mkdirs` also creates missing parent folders, so "TestDir" and "photo" are both made in
        // one call when needed.
        File dbDir = new File(rootPath);
        // 判断文件夹是否存在
        if (!dbDir.exists()) {
            // 如果不存在则创建文件夹
            if (!dbDir.mkdirs()) {
                Log.e("path", "文件夹创建失败");
                return null;

            }
        }
        // 返回当前文件夹路径
        return rootPath;
    }

}
