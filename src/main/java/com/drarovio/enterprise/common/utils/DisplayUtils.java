/*
 * Screen measurements taken from the display metrics of the given context.
 */
package com.drarovio.enterprise.common.utils;

import android.content.Context;

public class DisplayUtils {

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 9sp at scaledDensity 1.5 is
        // 13.5, which becomes 14.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
