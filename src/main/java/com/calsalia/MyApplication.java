/*
 * Application subclass that, on start, saves the application Context and the table id from string
 * resources into static fields, so code without a Context can read them. getAppContext returns
 * null until onCreate has run. It also holds a static text flag, empty until set, and can look up
 * the current process name.
 */
package com.calsalia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context，初始化 IM 与分享
 */
public class MyApplication extends Application {

    public static Context sContext;
    /**
     * 高德云图的表 id（res/values/strings.xml 中的 gaode_table_id）
     */
    public static String GAODE_TABLE_ID;
    /**
     * 微信支付的来源标记，WXPayEntryActivity 据此决定支付后关闭哪个页面
     */
    private static String wxFlag = "";

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        GAODE_TABLE_ID = getString(R.string.gaode_table_id);
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static String getWxFlag() {
        return wxFlag;
    }

    public static void setWxFlag(String flag) {
        wxFlag = flag;
    }

    /**
     * 当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running app processes. Returns null when the
        // service or the list is unavailable, or when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
