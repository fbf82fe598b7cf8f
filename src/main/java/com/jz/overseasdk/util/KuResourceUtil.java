package com.jz.overseasdk.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 设置控件背景（与 KuBaseActivity.setBackground 相同）
 */
public class KuResourceUtil {

    public static void setBackground(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        try {
            view.setBackground(drawable);
        } catch (Throwable e) {
            KuLog.e("set background failed(Throwable): ", e);
        }
    }
}
