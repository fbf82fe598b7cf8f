/*
 * Singleton facade that a game calls to drive the SDK. init checks the config and stores the init
 * info, listener, activity and language in KuLocalSaveManager, then creates the KuWork that
 * becomes mSDKWork, the field inherited from KuActivity. Login, logout, pay, exit, role info,
 * float view and ext methods post a Runnable to the activity's UI thread that forwards to mSDKWork
 * if it is set, so they quietly do nothing when init never ran or its config check failed. The
 * tracking and report methods go straight to KuEventTrackingManager, KuWorkManager or
 * KuAdjustManager and do not need mSDKWork.
 */
package com.jz.overseasdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.jz.overseasdk.callback.IKuGame;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.listener.KuGameSplashListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuEventTrackingManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.util.BiTrackingUtil;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUsStatUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWork;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.Locale;
import java.util.Map;

/**
 * Description: 连接用户游戏功能处理类，单例实现
 */
public class KuGame extends KuActivity implements IKuGame {
    /**
     * Created lazily by getInstance. Because it extends KuActivity, its inherited lifecycle
     * methods also forward to the shared mSDKWork.
     */
    private static KuGame instance;

    public static KuGame getInstance() {
        if (null == instance) {
            instance = new KuGame();
        }
        return instance;
    }

    /**
     * Returns a fixed literal rather than a value read from build configuration.
     */
    public static String getSDKVersion() {
        return "5.1.2.22";
    }

    /** 初始化 和游戏接入（启动游戏） */
    public void initSplash(final Activity activity, final KuInitInfo usInitInfo,
            final KuGameSplashListener listener) {
        printInfo("init");

        // Uses the variant that only shows a tip on failure, since this path has a splash listener
        // rather than a KuGameListener to notify.
        if (!checkLoadFusionConfigMK(activity)) { // 先检查配置，失败则提示
            return;
        }
        try {
            // 保存初始化信息
            KuLocalSaveManager.getInstance().setUsInitParams(usInitInfo);
            // Unlike init, this path creates no KuWork. Without a listener the init info is still
            // stored, but the splash report is never sent.
            if (listener != null) {
                // 执行初始化的异步操作
                KuWorkManager.getInstance().sendReportDataSplash(activity, listener);
            }
        } catch (Exception e) {
            printExceptionInfo("init", e);
        }
    }
    /**
     * 初始化和游戏接入（启动游戏）
     *
     * @param activity 安卓 Activity
     * @param usInitInfo 初始化信息
     * @param listener 初始化结果回调函数，参考： {@link KuGameListener#onInitFailed(int, String)}
     */
    @Override
    public void init(final Activity activity, KuInitInfo usInitInfo, KuGameListener listener) {
        printInfo("init");

        // On failure checkLoadFusionConfig has already shown a tip and called onInitFailed. The
        // onCallExtMethodResult call below reports the same failure a second way, and mSDKWork is
        // left as it was.
        if (!checkLoadFusionConfig(activity, listener)) { // 先检查配置，失败则提示
            if (listener != null) {
                listener.onCallExtMethodResult("checkLoadFusionConfig",
                        true,
                        "checkLoadFusionConfig");
            }
            return;
        }

        try {
            // Each call to init replaces the reference to any earlier KuWork, and lifecycle
            // forwarding then goes to the new one.
            mSDKWork = new KuWork();

            // 保存初始化信息
            KuLocalSaveManager.getInstance().setUsInitParams(usInitInfo);

            // 保存内存对象
            KuLocalSaveManager.getInstance().setGameSDKListener(listener);
            KuLocalSaveManager.getInstance().setGameActivity(activity);

            // When KuUtil.getLanaguage returns an empty string, the value from getSettingsLanguage
            // is recorded and the resource configuration is left alone. Otherwise that non-empty
            // tag is recorded and then applied to the activity's resources.
            if (KuUtil.getLanaguage(activity).equals("")) {
                KuLocalSaveManager.getInstance()
                        .setCurrentLanguage(KuUtil.getSettingsLanguage(activity));
            } else {
                KuLocalSaveManager.getInstance().setCurrentLanguage(KuUtil.getLanaguage(activity));
                Resources resources = activity.getResources(); // 获取res资源对象
                Configuration config = resources.getConfiguration();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // Locale.forLanguageTag parses a language tag. For example, "en-US" gives language
                // en and country US. Ill-formed subtags are ignored rather than causing an
                // exception.
                config.locale = Locale.forLanguageTag(
                        KuLocalSaveManager.getInstance().getCurrentLanguage());
                // Pushes the changed locale into the activity's Resources, so resource lookups
                // made after this point resolve against it.
                resources.updateConfiguration(config, displayMetrics);
            }

            KuUsStatUtil.setClientUUID(activity);

            // 判断权限上报
            KuWorkManager.getInstance().sendReportData(activity, KuReportType.KU_ACTION_CHECK_PERMISSION, "1", "");

            // 执行初始化的异步操作
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.initSDK(activity);
                    }
                }
            });

        } catch (Exception e) {
            // Reached if any storage, locale or report step throws, or if initSDK throws while the
            // caller is already on the UI thread. The listener then gets onInitFailed and also an
            // ext-method result carrying the exception message.
            printExceptionInfo("init", e);

            // 展示初始化失败回调
            doUsListenerFailed(listener, KuUtil.getReflectResString(activity, "ku_inf_init_error"));
            if (listener != null) {
                listener.onCallExtMethodResult("kuInfInitError", true, e.getMessage());
            }
        }
    }

    public String GetProductstringlist(Activity activity) {
        // Returns the value saved under "productInfoLists", or an empty string when nothing was
        // saved. The cast requires that the value was stored as a String.
        return (String) KuSharedPreferencesUtil.getParam(activity, "productInfoLists", "");
    }

    public String getPriceCurrencyCode(Activity activity) {
        // Falls back to the literal default only when no currency code has been saved.
        return (String) KuSharedPreferencesUtil.getParam(activity, "priceCurrencyCode", "THB");
    }

    /**
     * 游戏登录并获取用户 ID、Token
     *
     * @param activity 安卓 Activity
     */
    @Override
    public void login(final Activity activity, final Boolean isLogin) {
        printInfo("login");

        try {
            // Activity.runOnUiThread runs the Runnable at once when the caller is already on the
            // UI thread, and only then can this try block catch what the Runnable throws. From any
            // other thread the Runnable runs later, outside this try.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.login(activity, isLogin);
                    }
                }
            });

        } catch (Exception e) {
            printExceptionInfo("login", e);

            // The tip appears only if KuLocalSaveManager allows error tips. The game gets no
            // listener callback from this path.
            showErrorTip(activity, "ku_inf_login_error", e);
        }
    }

    /**
     * 游戏内注销
     *
     * @param activity 安卓 Activity
     */
    @Override
    public void logout(final Activity activity) {
        printInfo("logout");

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.logout(activity);
                    }
                }
            });

        } catch (Exception e) {
            printExceptionInfo("logout", e);

            showErrorTip(activity, "ku_inf_logout_error", e);
        }
    }

    /**
     * 调用支付功能
     *
     * @param activity 安卓 Activity
     * @param usPayInfo 支付信息
     * @param usRoleInfo 游戏内玩家个人信息
     */
    @Override
    public void pay(final Activity activity, final KuPayInfo usPayInfo, final KuRoleInfo usRoleInfo) {
        printInfo("pay");

        // Both arguments must be non-null: toString is called on them outside the try block, so a
        // null would throw straight to the caller.
        printInfo("pay, " + usPayInfo.toString());
        printInfo("pay, " + usRoleInfo.toString());

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.pay(activity, usPayInfo, usRoleInfo);
                    }
                }
            });

        } catch (Exception e) {
            printExceptionInfo("pay", e);

            showErrorTip(activity, "ku_inf_pay_error", e);
        }
    }

    /**
     * 退出游戏（会执行二次确认提示框）
     *
     * @param activity 安卓 Activity
     */
    @Override
    public void exit(final Activity activity) {
        printInfo("exit");

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.exit(activity);
                    }
                }
            });

        } catch (Exception e) {
            printExceptionInfo("exit", e);

            showErrorTip(activity, "ku_inf_exit_error", e);
        }
    }

    /**
     * 提交游戏内用户信息
     *
     * @param activity 安卓 Activity
     * @param usRoleInfo 游戏内用户后信息
     */
    @Override
    public void submitGameRoleInfo(final Activity activity, final KuRoleInfo usRoleInfo) {
        printInfo("submitGameRoleInfo");

        printInfo("submitGameRoleInfo, " + usRoleInfo.toString());

        // Stored before the UI-thread hop, so KuLocalSaveManager holds the role info even when
        // mSDKWork is still null.
        KuLocalSaveManager.getInstance().setKuRoleInfo(usRoleInfo);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.submitGameRoleInfo(activity, usRoleInfo);
                    }
                }
            });

        } catch (Exception e) {
            printExceptionInfo("submitGameRoleInfo", e);

            showErrorTip(activity, "ku_inf_submitinfo_error", e);
        }
    }

    /**
     * 设置游戏悬浮客服功能是否显示
     *
     * @param activity 安卓 Activity
     * @param isShow boolean，true显示，false不显示
     */
    @Override
    public void showFloatView(final Activity activity, final boolean isShow) {
        printInfo("showFloatView");

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.showFloatView(activity, isShow);
                    }
                }
            });

        } catch (Exception e) {
            printExceptionInfo("showFloatView", e);

            showErrorTip(activity, "ku_inf_showfloat_error", e);
        }
    }

    /**
     * 统计数据 AppsFlyer
     *
     * @param activity 安卓 Activity
     * @param eventName 事件名称
     * @param eventValues 事件具体内容
     */
    @Override
    public void trackEventAF(final Activity activity, final String eventName, final Map<String, Object> eventValues) {
        printInfo("trackEventAF");

        printInfo("trackEventAF, eventName=" + eventName);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Does not depend on mSDKWork, so events are forwarded even before init. A
                    // failure only logs and never shows a tip.
                    KuEventTrackingManager.getInstance().trackEventAF(activity, eventName, eventValues);
                }
            });

        } catch (Exception e) {
            printExceptionInfo("trackEvent", e);
        }
    }

    /**
     * 统计数据 adjust
     *
     * @param activity 安卓 Activity
     * @param eventName 事件名称
     * @param eventValues 事件具体内容
     */
    @Override
    public void trackEventAD(final Activity activity, final String eventName, final Map<String, Object> eventValues) {
        printInfo("trackEventAF");

        printInfo("trackEventAF, eventName=" + eventName);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuEventTrackingManager.getInstance().trackEventAD(activity, eventName, eventValues);
                }
            });

        } catch (Exception e) {
            printExceptionInfo("trackEvent", e);
        }
    }

    /**
     * 统计数据 firebase
     *
     * @param activity 安卓 Activity
     * @param eventName 事件名称
     * @param eventValues 事件具体内容
     */
    @Override
    public void trackEventFirebase(final Activity activity, final String eventName, final Map<String, Object> eventValues) {
        printInfo("trackEventFirebase");

        printInfo("trackEventFirebase, eventName=" + eventName);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuEventTrackingManager.getInstance().trackEventFirebase(activity, eventName, eventValues);
                }
            });

        } catch (Exception e) {
            printExceptionInfo("trackEvent", e);
        }
    }

    /**
     * 统计数据 facebook
     *
     * @param activity 安卓 Activity
     * @param eventName 事件名称
     * @param eventValues 事件具体内容
     */
    @Override
    public void trackEventFacebook(final Activity activity, final String eventName, final String eventValues) {
        // Unlike the other tracking methods, the event values arrive as a single String rather
        // than a map.
        printInfo("trackEventFacebook");

        printInfo("trackEventFacebook, eventName=" + eventName);

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KuEventTrackingManager.getInstance().trackEventFacebook(activity, eventName, eventValues);
                }
            });

        } catch (Exception e) {
            printExceptionInfo("trackEvent", e);
        }
    }



    @Override
    public void reportAction(Activity activity, int actionType, String actionStatus, String jsonData) {
        printInfo("reportEvent actionType:" + actionType);
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes the same KuWorkManager path that init uses for its permission report,
                    // with the caller's action type and status passed unchanged.
                    KuWorkManager.getInstance().sendReportData(activity, actionType, actionStatus, jsonData);
                }
            });
        } catch (Exception ex) {
            printExceptionInfo("trackEvent", ex);
        }

    }

    /**
     * 提供给游戏调用的SDK扩展方法
     *
     * @param activity 安卓 Activity
     * @param methodName SDK扩展方法名称
     * @param paramObjects SDK扩展方法的参数
     */
    @Override
    public void callExtMethod(final Activity activity, final String methodName, final Object... paramObjects) {
        // The parameters are turned into a string by KuUtil only for this log. The original array
        // is what gets forwarded.
        printInfo("callExtMethod, methodName=" + methodName
                + ", paramObjects："
                + KuUtil.getExtPatamObjectsStr(paramObjects));

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mSDKWork) {
                        mSDKWork.callExtMethod(activity, methodName, paramObjects);
                    }
                }
            });

        } catch (Exception e) {
            // Only logged. Ext-method failures show no tip, because results go back through the
            // listener's onCallExtMethodResult.
            printExceptionInfo("callExtMethod", e);
        }
    }

    /**
     * 调用游戏扩展功能方法前先确认渠道是否有提供此方法
     *
     * @param methodName SDK扩展方法名称
     * @return boolean，是否支持该方法
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        printInfo("isSupportMethod, methodName=" + methodName);

        // Runs on the calling thread, unlike the forwarding methods, so the answer is immediate.
        // It returns false before init or when the work object throws.
        try {
            if (null != mSDKWork) {
                return mSDKWork.isSupportMethod(methodName);
            }
        } catch (Exception e) {
            printExceptionInfo("isSupportMethod", e);
        }
        return false;
    }

    /**
     * 支付统计，当前只打印日志
     *
     * @param activity 安卓 Activity
     * @param usPayInfo 支付信息
     */
    @Override
    public void trackPayment(Activity activity, KuPayInfo usPayInfo) {
        printInfo("trackPayment");

        printInfo("trackPayment, " + usPayInfo.toString());

        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        } catch (Exception e) {
            printExceptionInfo("pay", e);

            showErrorTip(activity, "ku_inf_pay_error", e);
        }
    }


    /**
     * trackinfo adjust
     *
     * @param activity 安卓 Activity
     * @param reason 支付事件
     * @param price 金额
     */

    public void trackAdjustPayment(Activity activity, String reason, Double price) {
        printInfo("trackPayment");

        printInfo("trackPayevent, " + reason + "price:" + price);
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the reason and price straight to KuAdjustManager, without going
                    // through mSDKWork.
                    KuAdjustManager.getInstance().trackPayEvent(activity, reason,price);
                }
            });

        } catch (Exception e) {
            printExceptionInfo("pay", e);

            showErrorTip(activity, "ku_inf_pay_error", e);
        }
    }





    private void printInfo(String eventName) {
        KuLog.i("KuGame " + eventName);
    }

    private void printExceptionInfo(String eventName, Throwable throwable) {
        // The throwable itself is passed along, so the log keeps the stack trace as well as the
        // message.
        KuLog.e("KuGame " + eventName + ", exception="
                + throwable.getMessage(), throwable);
    }

    private void showErrorTip(Activity activity, String tipKey, Throwable throwable) {
        // When the flag is on, the tip is the localized text for tipKey, then a comma and the
        // exception message. For example, key ku_inf_pay_error with message "timeout" shows
        // "<resolved text>, timeout".
        if (KuLocalSaveManager.getInstance().isShowErrTip()) {
            KuUtil.showTip(activity,
                    KuUtil.getReflectResString(activity, tipKey)
                            + ", " + throwable.getMessage());
        }
    }

    private boolean checkLoadFusionConfig(Activity activity, KuGameListener listener) {
        // A false result from initConfigParam means the configuration could not be set up. In that
        // case the user sees a fixed tip and the listener gets onInitFailed, so the caller only
        // has to return.
        boolean result =
                KuConfigManager.getInstance().initConfigParam(activity);
        if (!result) {
            KuUtil.showTip(activity, "初始化失败，请检查文件是否存在或者JSON格式是否正确!!!");

            doUsListenerFailed(listener, "初始化失败，请检查文件是否存在或者JSON格式是否正确!!!");
        }

        return result;
    }

    private boolean checkLoadFusionConfigMK(Activity activity) {
        boolean result =
                KuConfigManager.getInstance().initConfigParam(activity);
        // Same check as checkLoadFusionConfig but with no listener, so on failure only the tip is
        // shown.
        if (!result) {
            KuUtil.showTip(activity, "初始化失败，请检查文件是否存在或者JSON格式是否正确!!!");
        }

        return result;
    }

    // 初始化失败回调
    private void doUsListenerFailed(KuGameListener listener, String message) {
        // A null listener is skipped. Otherwise the failure is always reported with the fixed code
        // 21001 and the given message.
        if (null != listener) {
            listener.onInitFailed(21001, message);
        }
    }

    // 发送打开应用的 BI 数据
    private void sendBiData4OpenApp(Activity activity) {
        // Chooses between two BI open-app reports using KuUtil's first-open flag: sendOpenApp4Fs
        // when it returns true, sendOpenApp4SA otherwise.
        if (KuUtil.getIsFirstOpenAppTag(activity)) {
            BiTrackingUtil.getInstance().sendOpenApp4Fs(activity);
        } else {
            BiTrackingUtil.getInstance().sendOpenApp4SA(activity);
        }
    }

}
