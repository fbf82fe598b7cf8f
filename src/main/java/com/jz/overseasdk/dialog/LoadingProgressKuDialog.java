/*
 * Keeps one shared progress dialog; each show call first closes the previous dialog, so only one
 * is tracked at a time. The context passed in must be an Activity, because it is cast and then
 * checked for finishing both before showing and before closing.
 */
package com.jz.overseasdk.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;

/**
 * 绘制等待弹窗
 */
public class LoadingProgressKuDialog {

    private ProgressDialog dialog = null;

    private static LoadingProgressKuDialog instance = null;

    private Activity parentActivity;

    public static LoadingProgressKuDialog getInstance() {
        if (instance == null) {
            instance = new LoadingProgressKuDialog();
        }
        return instance;
    }

    /**
     * 显示载入进度条
     */
    public void showProgressDialog(Context context, String hintString) {
        // A non-Activity context throws ClassCastException here, outside any try block.
        this.parentActivity = (Activity) context;
        disProgressDialog();
        showDialog(context, hintString);
    }

    /**
     * 显示载入默认的载入进度条
     */
    public void showProgressDialog(Context context) {
        this.parentActivity = (Activity) context;
        disProgressDialog();
        showDialog(context, KuUtil.getReflectResString(context, "ku_api_loading_tip"));
    }

    /**
     * 显示进度条
     */
    public void showDialog(Context context, String hintString) {
        try {
            this.parentActivity = (Activity) context;
            // A finishing activity cannot host a new window, so nothing is shown.
            if (this.parentActivity == null || this.parentActivity.isFinishing()) {
                return;
            }
            disProgressDialog();
            this.dialog = ProgressDialog.show(context, null, hintString);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    public void disProgressDialog() {
        try {
            // Even on this early return the finally block clears the reference, so a later show
            // starts fresh.
            if (this.parentActivity == null || this.parentActivity.isFinishing()) {
                return;
            }
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception localException) {
        } finally {
            this.dialog = null;
        }
    }
}
