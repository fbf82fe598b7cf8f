/*
 * Sets a view's background drawable by handing both arguments straight to
 * KuBaseActivity.setBackground, with no logic of its own.
 */
package com.jz.overseasdk.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.jz.overseasdk.ui.base.KuBaseActivity;

/**
 * 设置控件背景（即 KuBaseActivity.setBackground）
 */
public class KuResourceUtil {

    public static void setBackground(View view, Drawable drawable) {
        KuBaseActivity.setBackground(view, drawable);
    }
}
