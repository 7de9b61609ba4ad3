/*
 * Converts dp to pixels by screen density, rounding half away from zero: at density 1.5, 10 gives
 * 15 and -3 gives -5.
 */
package com.calsalia.Utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + (dip >= 0 ? 0.5f : -0.5f));
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
