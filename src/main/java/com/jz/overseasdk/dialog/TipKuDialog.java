/*
 * Shows a small transparent tip dialog with a message loaded by resource name and a close icon.
 * The close icon dismisses the dialog and then calls the listener set through
 * setTipDismissListener; a tap outside also closes it but does not call that listener.
 */
package com.jz.overseasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.util.KuUtil;

/**
 * 提示弹窗
 */

public class TipKuDialog {

    private Dialog tipDialog;
    private Activity mActivity;
    private TextView tipTv;
    private ImageView closeIv;

    /**
     * 标记当前弹窗的消失监听对象
     */
    private TipDialogDismissListener mTipDialogDismissListener;

    public TipKuDialog(Activity activity) {
        this.mActivity = activity;
        View tipView = getReflectResource(activity).getResApkLayoutView(mActivity, "ku_sdk_tip_dialog_layout");
        tipDialog = new Dialog(activity);
        tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setContentView(tipView);
        Window w = tipDialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        // A zero dim amount keeps the screen behind undimmed, and the cleared background leaves
        // only the layout's own look.
        w.setDimAmount(0f);
        //实例化相关ui
        tipTv = (TextView) tipView.findViewWithTag("ku_tip_dialog_tip_tv");
        closeIv = (ImageView) tipView.findViewWithTag("ku_tip_dialog_close_btn");
        tipTv.setText(KuUtil.getReflectResString(mActivity, "ku_game_account_bind_tip"));
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The listener is read at click time, so it may be set after construction.
                if (mTipDialogDismissListener != null)
                    mTipDialogDismissListener.dismiss();
            }
        });
    }

    public KuReflectResourceUtil getReflectResource(Activity activity) {
        return KuReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName());
    }

    /**
     * Exposes the underlying Dialog so callers can attach their own listeners or settings.
     */
    public Dialog getDialog() {
        return tipDialog;
    }

    public void showDialog() {
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void dismissDialog() {
        // Skipped while the activity is finishing; a close-icon tap still calls the listener
        // afterwards.
        if (tipDialog == null || mActivity.isFinishing()) {
            return;
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public interface TipDialogDismissListener {
        void dismiss();
    }

    /**
     * 设置当前弹窗的消失监听
     */
    public void setTipDismissListener(TipDialogDismissListener mTipDialogDismissListener) {
        this.mTipDialogDismissListener = mTipDialogDismissListener;
    }
}
