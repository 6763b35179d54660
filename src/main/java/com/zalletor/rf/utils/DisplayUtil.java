/*
 * Converts between dp or sp units and pixels, rounding to the nearest whole value.
 */
package com.zalletor.rf.utils;

public class DisplayUtil {
    public static int dip2px(float dpValue, float scale) {
        // Adding 0.5 before the int cast rounds positive results: 10dp at scale 1.75 gives 17.5,
        // then 18.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue, float scale) {
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(float pxValue, float fontScale) {
        return (int) (pxValue / fontScale + 0.5f);
    }
}
