/*
 * Base for the SDK dialogs that find their theme, layout and views by resource name at run time
 * through getIdentifier. Subclasses fill in the five abstract steps that onCreate calls, and they
 * use the string overloads of setContentView and findViewById that are defined here.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * SDK 弹窗基类：布局与控件按资源名查找（id 找不到时按同名 tag 查找）。
 * 模板在 onCreate（首次 show）中按顺序执行一次：
 * getExtraParams → loadViewLayout → findViewById → initView → setListener
 */
public abstract class BaseXmlDialog extends Dialog {

    public BaseXmlDialog(Context context) {
        // If the ku_main_dialog_theme style is missing, getIdentifier returns 0 and Dialog falls
        // back to the default dialog theme.
        super(context, context.getResources().getIdentifier("ku_main_dialog_theme", "style", context.getPackageName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before any content is set, so it comes before
        // loadViewLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getExtraParams();
        loadViewLayout();
        findViewById();
        initView();
        setListener();
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void initView();

    protected abstract void setListener();

    /**
     * 按名称加载布局 layout/name
     */
    protected void setContentView(String layoutName) {
        setContentView(getIdentifier(layoutName, "layout"));
    }

    /**
     * 按名称查找控件：先 id/name，再 tag name
     */
    protected View findViewById(String name) {
        int id = getIdentifier(name, "id");
        // An id of 0 means no id resource has that name, so the id lookup is skipped and only the
        // tag search runs.
        View view = id != 0 ? findViewById(id) : null;
        if (view == null && getWindow() != null) {
            // The tag search starts at the decor view, so it covers the whole window and not just
            // the content view.
            view = getWindow().getDecorView().findViewWithTag(name);
        }
        return view;
    }

    private int getIdentifier(String name, String type) {
        Context context = getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
