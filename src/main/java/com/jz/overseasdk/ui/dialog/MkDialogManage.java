/*
 * Keeps one shared instance that opens each SDK dialog and records it in a static list, so
 * removeAllDialogs can dismiss every dialog it opened in one call. Each show method builds its
 * dialog, registers it and shows it inside a try block that logs any Throwable instead of passing
 * it on. The privacy policy dialog can also report an open event to the game listener.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.jz.overseasdk.listener.AccountBanListener;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog manage
 */
public class MkDialogManage {
    /**
     * Class.toString gives the text "class " followed by the full class name, which is used as the
     * log tag.
     */
    private final String TAG = this.getClass().toString();
    private static MkDialogManage instacne;

    /**
     * Static, so it is shared by all callers. Dialogs are only appended, and only removeAllDialogs
     * empties it, so dismissed dialogs stay listed until then.
     */
    private static List<Dialog> dialogList = new ArrayList<Dialog>();

    Map<String, String> fragmentNameMap = new HashMap<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads that both saw null from each creating one.
     */
    public static MkDialogManage getInstance() {
        if (instacne == null) {
            synchronized (MkDialogManage.class) {
                if (instacne == null) {
                    instacne = new MkDialogManage();
                }
            }
        }

        return instacne;
    }

    /**
     * @param dialog dialog
     */
    public void addDialog(Dialog dialog) {
        MkDialogManage.dialogList.add(dialog);
    }


    /**
     * remove All Dialogs
     */
    public void removeAllDialogs() {
        // Null entries and dialogs that are no longer showing are skipped; only visible ones are
        // dismissed.
        for (Dialog dialog : dialogList) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        // Cleared after the loop rather than during it, since removing from the list inside a
        // for-each would throw ConcurrentModificationException.
        dialogList.clear();
    }

    /**
     * show BindDialog
     * 绑定成功提示 弹窗
     */
    public void showBindDialogFragment(Activity context) {
        try {
            BindDialog bindDialog = new BindDialog(context);
            addDialog(bindDialog);
            bindDialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showBindDialogFragment:throwable  " + throwable.toString());
        }
    }

    /**
     * show bind accountDialog
     * 绑定 弹窗
     */
    public void showAccountBindFragment(Activity context) {
        try {
            AccountBindDialog bindDialog = new AccountBindDialog(context);
            addDialog(bindDialog);
            bindDialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showAccountBindFragment:throwable  " + throwable.toString());
        }
    }

    /**
     * show changepwd Dialog
     * 修改密码 弹窗
     */
    public void showChangePwdFragment(Activity context) {
        try {
            ChangePwdDialog changePwdDialog = new ChangePwdDialog(context);
            // Unlike the other show methods, this one shows before registering, so if show throws,
            // the dialog is never added to the list.
            changePwdDialog.show();
            addDialog(changePwdDialog);
        } catch (Throwable throwable) {
            Log.e(TAG, "showChangePwdFragment:throwable  " + throwable.toString());
        }
    }

    /**
     * 用户名密码登录 弹窗
     **/
    public void showLoginDialogFragment(Activity context) {
        try {
            LoginDialog loginDialog = new LoginDialog(context);
            addDialog(loginDialog);
            loginDialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showLoginDialogFragment:throwable  " + throwable.toString());
        }
    }

    /**
     * 隐私协议弹窗
     **/
    public void showPrivatePolicyDialogFragment(Activity context, boolean isNeedCallback) {
        try {
            PrivatePolicyDialog privatePolicyDialog = new PrivatePolicyDialog(context, isNeedCallback);
            addDialog(privatePolicyDialog);
            privatePolicyDialog.show();
            // The open event is reported only for a dialog built with isNeedCallback true, which
            // is also what lets its Agree button start login.
            if (isNeedCallback) {
                privatePolicyDialogCallback(context);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "showPrivatePolicyDialogFragment:throwable  " + throwable.toString());
        }
    }

    /**
     * Read once when the singleton is built, so a listener that KuLocalSaveManager returns only
     * later is not seen through this field.
     */
    public KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();

    public void privatePolicyDialogCallback(Activity context) {
        if (kuGameListener != null) {
            // Reports priPageOpen only while a listener exists and the stored policy flag is
            // exactly "0".
            if (KuUtil.getShowPolic(context).equals("0")) {
                kuGameListener.onCallExtMethodResult("priPageOpen", true, "priPageOpen");//上报调起隐私协议
            }
        }
    }

    /**
     * 账号选中 弹窗
     **/
    public void showAccountSelectLoginDialog(Activity context) {
        try {
            AccountSelectLoginDialog selectLoginDialog = new AccountSelectLoginDialog(context);
            addDialog(selectLoginDialog);
            selectLoginDialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showAccountSelectLoginDialog:throwable  " + throwable.toString());
        }
    }
    /**
     * 封号 弹窗
     **/
    public void showBanDialogFragment(Activity context, String title, String content, AccountBanListener accountBanListener) {
        // Title, content and ban listener are passed straight to BanAccountDialog.
        try {
            BanAccountDialog banAccountDialog = new BanAccountDialog(context, title, content, accountBanListener);
            addDialog(banAccountDialog);
            banAccountDialog.show();
        } catch (Throwable throwable) {
            Log.e(TAG, "showBanDialogFragment:throwable  " + throwable.toString());
        }
    }
}
