/*
 * Shows a title-less update prompt with version, size, a download button and a close icon, built
 * from a layout and drawables looked up by name at runtime. The constructor finds the views by tag
 * and wires the two buttons to the listener; callers then fill the text through the setters and
 * call show. Tapping the close icon dismisses the dialog and reports onCancel, while download only
 * reports onDownload and leaves the dialog open.
 */
package com.jz.overseasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.util.KuResourceUtil;
import com.jz.overseasdk.util.KuUtil;

/**
 * 游戏发布更新弹窗
 */

public class GameUpdateKuDialog {
    private LinearLayout contentLayout;
    private ImageView deleteIv;
    private Button downloadBtn;
    private TextView versionTv;
    private TextView sizeTv;
    private TextView titleTv;
    private Activity activity;
    private Dialog updateDialog = null;

    /**
     * cancelable controls both back-key and outside-touch cancelling; a cancel through those
     * routes does not reach clickListener.
     */
    public GameUpdateKuDialog(Activity activity, boolean cancelable, final UpdateDialogOnClickListener clickListener) {
        this.activity = activity;
        updateDialog = new Dialog(activity);
        View view = getReflectResource(activity).getResApkLayoutView(activity, "ku_sdk_update_dialog_layout");
        contentLayout = (LinearLayout) view.findViewWithTag("update_dialog_content_rl");
        deleteIv = (ImageView) view.findViewWithTag("update_dialog_delete_im");
        downloadBtn = (Button) view.findViewWithTag("update_dialog_download_btn");
        versionTv = (TextView) view.findViewWithTag("update_dialog_version_tv");
        sizeTv = (TextView) view.findViewWithTag("update_dialog_size_tv");
        titleTv = (TextView) view.findViewWithTag("update_dialog_title_tv");
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCanceledOnTouchOutside(cancelable);
        updateDialog.setCancelable(cancelable);
        updateDialog.setContentView(view);
        // A transparent window background with dimming cleared leaves only the layout's own
        // drawable visible over the screen behind.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        KuResourceUtil.setBackground(contentLayout, getReflectResource(activity).getResApkDrawable("ku_bg_ly"));
        KuResourceUtil.setBackground(deleteIv, getReflectResource(activity).getResApkDrawable("ku_title_delete2"));
        KuResourceUtil.setBackground(downloadBtn, getReflectResource(activity).getResApkDrawable("ku_btn_green_bg"));

        // Label strings are resources resolved by name at runtime.
        downloadBtn.setText(KuUtil.getReflectResString(activity, "ku_game_update_downbtn_txt"));
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is asked to close before onCancel runs, so the listener sees it
                // already dismissed.
                dismiss();
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; the caller decides whether the prompt stays up during the
                // download.
                if (clickListener != null) {
                    clickListener.onDownload();
                }
            }
        });
    }

    public KuReflectResourceUtil getReflectResource(Activity activity) {
        return KuReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName());
    }

    public void setTitle(String content) {
        if (titleTv != null) {
            titleTv.setText(content);
        }
    }

    public void setVersionName(String versionName) {
        // A null or empty version leaves the previous text in place; otherwise the text becomes
        // the resource label followed directly by the value, with no separator added.
        if (versionTv != null && !TextUtils.isEmpty(versionName)) {
            versionTv.setText(KuUtil.getReflectResString(activity, "ku_game_update_version_txt") + versionName);
        }
    }

    public void setFileSize(String fileSize) {
        if (sizeTv != null && !TextUtils.isEmpty(fileSize)) {
            sizeTv.setText(KuUtil.getReflectResString(activity, "ku_game_update_size_txt") + fileSize);
        }
    }


    public void show() {
        // Guarding on isShowing makes repeated calls harmless.
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    public void dismiss() {
        try {
            // Skipped once the activity is finishing; any exception thrown while dismissing is
            // logged, not rethrown.
            if (updateDialog != null && updateDialog.isShowing() && !activity.isFinishing()) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    public interface UpdateDialogOnClickListener {
        void onCancel();

        void onDownload();
    }
}
