/*
 * Two static helpers: one inflates a layout with no parent, the other turns dp into pixels through
 * KuPixValueUtil.dip.
 */
package com.game.loading.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jz.overseasdk.util.KuPixValueUtil;

/**
 * LoadView 用到的布局加载与 dp 换算
 */
public class AppUtils {

    public static View inflate(Context context, int layoutId) {
        // With a null root, the layout root's own layout_ attributes are not applied until some
        // parent adds the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static int dip2px(Context context, int dp) {
        return KuPixValueUtil.dip.valueOf(dp);
    }
}
