/*
 * Base callback for SDK server requests: it can show a loading view while a request runs, then
 * turns the raw response into a Map and hands it to the abstract onApiRequestCallback.
 * onRequestCallback first posts a stop-loading message, then on the UI thread runs the response
 * through KuApiACryptUtil.decrypt, Kubase64Util.decode and KuUtil.getMap4RequestResponseJsonStr.
 * On network failure it either reports code 10000 directly, or shows a tip and then handles
 * reconnection according to KuInitInfo.networkErrorReconnectType. Reconnection either calls the
 * cancel callback at once or shows a dialog whose buttons call the ApiKuNetworkErrCallback
 * methods.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.game.loading.animation.LoadView;
import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuApiACryptUtil;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.Kubase64Util;

import java.util.Map;

/**
 * 发送网络请求的回调
 *
 */
public abstract class ApiKuRequestCallback implements KuRequestCallback, ApiKuNetworkErrCallback {

    /**
     * Used for UI-thread posting and dialogs; subclasses cannot reach it because it is private.
     */
    private Activity context;
    /**
     * Stays null when the one-argument constructor is used, so no loading view is shown or stopped
     * for that request.
     */
    private Handler dialogHandler = null;

    /**
     * Resolves string resources by name; both constructors build it from the activity's resources
     * and package name.
     */
    public KuReflectResourceUtil kuReflectResourceUtil;

    /**
     * Receives either the parsed server response or a local failure. On failure the first argument
     * is 10000 and the map is null; on success the first argument is the server's requestCode and
     * the second its requestMessage.
     */
    public abstract void onApiRequestCallback(int requestType, String resultCode, Map<String, Object> resultMap);

    /**
     * Use this form to show the loading view; it appears only if loadingTip is non-empty and
     * KuLocalSaveManager allows loading dialogs.
     */
    public ApiKuRequestCallback(Activity context, String loadingTip) {
        this.context = context;
        this.kuReflectResourceUtil = KuReflectResourceUtil.getInstance(context.getResources(), context.getPackageName());
        initWaitingDialogHandler(context, loadingTip);
    }

    public ApiKuRequestCallback(Activity context) {
        this.context = context;
        this.kuReflectResourceUtil = KuReflectResourceUtil.getInstance(context.getResources(), context.getPackageName());
    }

    /**
     * Message 0 shows the loading view and message 1 hides it; both are ignored once the activity
     * is finishing. The handler is bound to the main looper, so handleMessage already runs on the
     * UI thread and runOnUiThread executes its runnable at once.
     */
    private void initWaitingDialogHandler(final Activity context, final String loadingTip) {
        dialogHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0) {
                    // loadingTip is only tested for emptiness; its text is never shown, because
                    // LoadView.showLoading gets just the activity.
                    if(!TextUtils.isEmpty(loadingTip)) {
                        if(null != context && !context.isFinishing()) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadView.showLoading(context);
                                }
                            });
                        }
                    }
                }
                if(msg.what == 1) {
                    if(null != context && !context.isFinishing()) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadView.stopLoading();
                            }
                        });
                    }
                }
            }
        };

        // The show message is sent during construction, so the loading view starts as soon as the
        // callback is created.
        if(KuLocalSaveManager.getInstance().isShowLoadingDialog()) {
            if(dialogHandler!=null) {
                dialogHandler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Always returns false and does its real work later on the UI thread, so callers see the
     * outcome only through onApiRequestCallback.
     */
    @Override
    public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
        // Hides the loading view first, whatever the outcome, so a failed or throwing parse still
        // clears it.
        if(dialogHandler!=null) {
            dialogHandler.sendEmptyMessage(1);
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(isNetworkSucc) {

                        KuLog.e("---------onRequestCallback--------------" + result);

                        //解密
                        String jsonJiami = KuApiACryptUtil.decrypt(result);
                        KuLog.e("---------onRequestCallback--------------" + jsonJiami);
                        byte[] apiRequestJsonStrByteArray = Kubase64Util.decode(jsonJiami);

                        // new String(byte[]) is given no charset, so the decoded bytes are read
                        // with the platform default charset.
                        String apiRequestJsonStr = new String(apiRequestJsonStrByteArray);
                        KuLog.e("---------onRequestCallback--------------");
                        KuLog.d("requestType=" + requestType + " 返回内容:\n" + apiRequestJsonStr);
                        KuLog.e("---------onRequestCallback--------------");
                        Map<String, Object> map = KuUtil.getMap4RequestResponseJsonStr(context, apiRequestJsonStr);
                        // A null map counts as an unusable response and is reported as code 10000
                        // with the ku_msg_request_api_failed text.
                        if(null != map) {
                            // If requestCode is missing, this unboxing throws a
                            // NullPointerException, and the catch below turns it into code 10000
                            // with the exception message.
                            int resultCode = (Integer) map.get("requestCode");
                            String resultMessage = (String) map.get("requestMessage");

                            onApiRequestCallback(resultCode, resultMessage, map);
                        } else {
                            //请求失败提示
                            String quest_api_failed = kuReflectResourceUtil.getResApkString("ku_msg_request_api_failed");
                            onApiRequestCallback(10000, quest_api_failed, null);
                        }
                    } else {

                        // Example: requestType 10005 (REQUEST_SDK_SUBMIT_ROLE) with result
                        // "timeout" gives "API请求错误 [  requestType=10005, result=timeout]". Because
                        // 10005 is in the list below, that text goes straight to
                        // onApiRequestCallback with code 10000.
                        String resultMessage = getApiErrorTip(requestType, result);

                        KuLog.e("发送API请求数据失败, 网络连接出错!" + resultMessage);

                        // Role submission, BI data and action reports fail with no tip or dialog;
                        // every other request type may show a tip and then always goes to
                        // reconnect handling.
                        if(requestType==KuConstant.REQUEST_SDK_SUBMIT_ROLE || requestType==KuConstant.REQUEST_SDK_BI_DATA || requestType == KuConstant.REQUEST_SDK_REPORT_ACTION) {
                            onApiRequestCallback(10000, resultMessage, null);
                        } else {
                            // The tip depends on KuLocalSaveManager.isShowErrTip and is
                            // independent of the reconnect handling that follows.
                            if(KuLocalSaveManager.getInstance().isShowErrTip()) {
                                if(null != context) {
                                    String quest_net_failed = kuReflectResourceUtil.getResApkString("ku_msg_request_net_failed");
                                    KuUtil.showTip(context, quest_net_failed);
                                }
                            }

                            // 显示网络异常失败弹窗对话框
                            doApiNetworkErrCallback(context, ApiKuRequestCallback.this);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from decoding, parsing or the subclass callback lands here; if
                    // onApiRequestCallback itself throws, it is called a second time with code
                    // 10000.
                    KuLog.e("onRequestCallback Exception:" + e.getMessage(), e);
                    onApiRequestCallback(10000, e.getMessage(), null);
                }
            }
        });
        return false;
    }

    // API请求错误原因
    private String getApiErrorTip(int requestType, String result){
        // result is inserted as is, so a null result prints as "null".
        return "API请求错误 [ " + " requestType=" + requestType + ", result=" + result + "]";
    }

    /**
     * 网络异常对话框
     */
    private void doApiNetworkErrCallback(final Activity activity, final ApiKuNetworkErrCallback callback){
        // Reads the reconnect mode from the init parameters; a value other than the three
        // KuConstant modes shows nothing and calls neither callback.
        KuInitInfo initInfo = KuLocalSaveManager.getInstance().getUsInitParams();
        if(initInfo.networkErrorReconnectType == KuConstant.API_NERWORK_ERR_RECONN_NONE) {
            callback.onNetErrCancelCallback();
        } else if(initInfo.networkErrorReconnectType == KuConstant.API_NERWORK_ERR_RECONN_OKCANCEL) {
            String cancelStr = kuReflectResourceUtil.getResApkString("mk_msg_cancel");
            newNetworkConnDialog(activity, callback)
                    .setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onNetErrCancelCallback();
                        }
                    }).show();
        } else if(initInfo.networkErrorReconnectType == KuConstant.API_NERWORK_ERR_RECONN_ONLYOK) {
            newNetworkConnDialog(activity, callback).show();
        }
    }

    /**
     * Returns a builder that is not yet shown, with a title, a message and an OK button that calls
     * onNetErrOkCallback. setCancelable(false) stops back or an outside touch from dismissing it,
     * so a button must be pressed; the caller adds cancel when needed and calls show.
     */
    private AlertDialog.Builder newNetworkConnDialog(final Activity activity, final ApiKuNetworkErrCallback callback){
        String netconnFailedStr = kuReflectResourceUtil.getResApkString("ku_msg_net_connect_failed");
        String checkNetStr = kuReflectResourceUtil.getResApkString("ku_msg_check_net");
        String okStr = kuReflectResourceUtil.getResApkString("ku_msg_agree");

        return new AlertDialog.Builder(activity)
                .setTitle(netconnFailedStr)
                .setMessage(checkNetStr)
                .setPositiveButton(okStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNetErrOkCallback();
                    }
                })
                .setCancelable(false);
    }
}
