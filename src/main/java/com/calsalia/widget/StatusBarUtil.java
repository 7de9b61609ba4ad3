/*
 * Sets the status bar colour of an Activity's window on Lollipop and later, and returns without
 * change on older versions. setColor leaves the layout below the bar, while setTransparent and
 * setTranslucent go through setStatusBar, which also lays content out under the bar.
 */
package com.calsalia.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {
    /** 半透明状态栏的默认透明度 */
    private static final int DEFAULT_ALPHA = 112;

    /**
     * 设置状态栏颜色，statusBarAlpha（0~255）为叠加在颜色上的黑色的透明度
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag added because the window
        // draws the colour given to setStatusBarColor only under that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each channel is scaled by the share left after the black overlay and rounded. Alpha 51
        // gives a = 0.8, so a red of 200 becomes 160; alpha 0 keeps the colour and 255 gives
        // black. Color.rgb drops any alpha of the input.
        float a = 1 - statusBarAlpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5)));
    }

    /**
     * 全透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT);
    }

    /**
     * 半透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucent(Activity activity) {
        setStatusBar(activity, Color.argb(DEFAULT_ALPHA, 0, 0, 0));
    }

    private static void setStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }
}
