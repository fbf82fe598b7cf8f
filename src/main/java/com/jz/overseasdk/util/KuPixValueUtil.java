/*
 * Converts a value to whole pixels by multiplying by the system display density and rounding: at
 * density 2.0, 10.5 becomes 21.
 */
package com.jz.overseasdk.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * px 工具类
 */
public enum KuPixValueUtil {
    dip {
        @Override
        public int valueOf(float pxValue) {
            return Math.round(pxValue * m.density);
        }
    };

    public static DisplayMetrics m = Resources.getSystem().getDisplayMetrics();

    public abstract int valueOf(float pxValue);
}
