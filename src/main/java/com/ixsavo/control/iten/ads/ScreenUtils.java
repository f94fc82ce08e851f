/*
 * Screen size helpers: pixel width and height come from DensityUtils, and the dp conversions
 * divide pixels by the display density and round to the nearest whole dp.
 */
package com.ixsavo.control.iten.ads;

import android.content.Context;

import com.ixsavo.control.iten.helper.DensityUtils;

public class ScreenUtils {

    public static float getScreenWidthDp(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        // A density of zero or less is treated as 1, so the division cannot blow up. Adding 0.5
        // before the int cast rounds to the nearest value: 1080 px at density 3.0 gives 360. The
        // int is then widened back to float.
        return (int) (width / (scale <= 0 ? 1 : scale) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    /**
     * Same rounding as getScreenWidthDp. For example, 100 px at density 2.75 gives 36.86, which
     * becomes 37.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }
}
