/*
 * Wraps one Resources object and package name to look up strings, layouts, drawables and raw
 * resources by name. Every lookup goes through getResApkId, and an id of 0 turns into "" for
 * strings and null for views and drawables instead of throwing, while the id getters return the 0
 * as it is.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称查找资源（getIdentifier），找不到时返回 ""/null/0
 */
public class KuReflectResourceUtil {
    private final Resources resources;
    private final String packageName;

    private KuReflectResourceUtil(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /**
     * 每次绑定传入的 Resources（语言切换后仍是当前的配置）
     */
    public static KuReflectResourceUtil getInstance(Resources resources, String packageName) {
        return new KuReflectResourceUtil(resources, packageName);
    }

    /**
     * @param type 资源类型，如 "string"、"drawable"、"layout"、"id"
     * @return 资源ID，不存在时为 0
     */
    public int getResApkId(String name, String type) {
        return resources.getIdentifier(name, type, packageName);
    }

    public String getResApkString(String name) {
        int id = getResApkId(name, "string");
        return id == 0 ? "" : resources.getString(id);
    }

    public int getResApkLayoutId(String name) {
        return getResApkId(name, "layout");
    }

    public View getResApkLayoutView(Context context, String name) {
        int id = getResApkLayoutId(name);
        // Inflated with a null parent, so the layout_ attributes on the root are not applied until
        // the view is added to a parent.
        return id == 0 ? null : LayoutInflater.from(context).inflate(id, null);
    }

    public int getDrawableId(String name) {
        return getResApkId(name, "drawable");
    }

    public Drawable getResApkDrawable(String name) {
        int id = getDrawableId(name);
        // The getDrawable overload with a null theme requires API level 21 or higher.
        return id == 0 ? null : resources.getDrawable(id, null);
    }

    public int getRawId(String name) {
        return getResApkId(name, "raw");
    }

    /**
     * CheckBox 背景：选中时显示 checkedName，否则显示 normalName
     */
    public Drawable getCheckStatusDrawable(String normalName, String checkedName) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so the checked entry must be added first or it would never
        // show.
        drawable.addState(new int[]{android.R.attr.state_checked}, getResApkDrawable(checkedName));
        drawable.addState(new int[]{}, getResApkDrawable(normalName));
        return drawable;
    }
}
