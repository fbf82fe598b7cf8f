/*
 * Shows 80 dp modal loading dialogs, each holding a CircleProgress, and closes them later.
 * showLoading builds a dialog and, only after every check passes, appends it and its progress view
 * to two static lists under a lock on LOADERS. stopLoading then walks both lists by index and
 * either cancels each dialog at once or has its progress view show a finish state first and cancel
 * after a delay. It then empties both lists, so a stop with nothing registered does nothing.
 */
package com.game.loading.animation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.example.osadmodule.R;

import java.util.ArrayList;

public class LoadView {

    private static final String TAG = "LoadView";
    /**
     * LOADERS and VIEWS are parallel lists: index i in each comes from the same showLoading call,
     * because both are appended together inside one synchronized block.
     */
    private static final ArrayList<Dialog> LOADERS = new ArrayList<>();
    private static final ArrayList<CircleProgress> VIEWS = new ArrayList<>();

    /**
     * 显示
     */
    public static void showLoading(final Context activity) {
        if (activity == null) {
            return;
        }
        Dialog ld = new Dialog(activity, R.style.dialog);
        View view = AppUtils.inflate(activity, R.layout.view_loadview);;
        if (view == null) {
            return;
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(activity, 80), AppUtils.dip2px(activity, 80)));

        CircleProgress pv = view.findViewById(R.id.progress_bar);
        if (pv == null) {
            return;
        }

        ld.setContentView(view);
        ld.setCanceledOnTouchOutside(false);
        synchronized (LOADERS) {
            LOADERS.add(ld);
            VIEWS.add(pv);
        }
        // A finishing Activity still has its dialog registered but never shown. A plain Context
        // skips that check.
        if ((activity instanceof Activity)) {
            if (!((Activity) activity).isFinishing()) {
                if (!ld.isShowing()) {
                    ld.show();
                }

            }
        } else if (!ld.isShowing()) {
            ld.show();
        }
    }

    public interface DismissListener {
        void dismiss();
    }

    /**
     * 关闭
     *
     * @param state 小于等于 0 时直接关闭；3 或其他正数时先传给进度条再关闭
     */
    public static void stopLoading(final int state, DismissListener dismissListener) {
        try {
            int progressViewCount = VIEWS.size();
            int dialogCount = LOADERS.size();
            // Taking the smaller size keeps get(i) in range on both lists even if their lengths
            // ever differ.
            int pLoadSize = Math.min(dialogCount, progressViewCount);
            for (int i = 0; i < pLoadSize; i++) {
                Dialog ld = LOADERS.get(i);
                CircleProgress pv = VIEWS.get(i);
                // State mapping: 0 or -1 cancels immediately with no listener call, 3 passes 3 to
                // finish, and any other positive value such as 5 passes 2.
                if (state <= 0) {
                    dismiss(ld);
                } else {
                    if (state == 3) {
                        setCircleProgressState(pv, ld, 3, dismissListener);
                    } else {
                        setCircleProgressState(pv, ld, 2, dismissListener);

                    }
                }
            }
            // Each stop handles the dialogs shown so far once, so none is kept or handled again.
            synchronized (LOADERS) {
                LOADERS.clear();
                VIEWS.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void stopLoading(int state) {
        stopLoading(state, null);
    }

    /**
     * 根据状态显示进度条，600 毫秒后关闭对话框
     *
     * @param sp 传给 CircleProgress.finish 的状态（2 或 3）
     */
    private static void setCircleProgressState(CircleProgress progressView, final Dialog dialog, int sp, final DismissListener dismissListener) {
        try {
            if (progressView != null) {
                progressView.finish(sp);
                // The 600 ms delay keeps the finished state visible before closing, and the
                // listener runs once per dialog registered since the last stop.
                progressView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog);
                        if (dismissListener != null) {
                            dismissListener.dismiss();
                        }
                    }
                }, 600);
            } else {
                // With no progress view the dialog closes at once and the listener is not called.
                dismiss(dialog);
            }
        } catch (Throwable e) {
            Log.d(TAG, "setCircleProgressState " + e.toString());
        }
    }

    /**
     * 关闭loading动画
     */
    private static void dismiss(final Dialog loadingDialog) {
        if (loadingDialog != null) {
            // Dialogs that were never shown or are already closed are skipped rather than
            // cancelled again.
            if (!loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.cancel();
        }
    }

    /**
     * 关闭
     */
    public static void stopLoading() {
        // -1 takes the immediate-cancel branch, so nothing waits on the progress animation.
        stopLoading(-1);
    }
}
