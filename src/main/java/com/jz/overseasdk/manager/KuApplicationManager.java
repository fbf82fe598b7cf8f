/*
 * Static entry points that the host Application calls. attachBaseContext installs MultiDex, and
 * onCreate runs one-time SDK start-up, but only in the main process. Start-up loads the JSON
 * config and manifest metadata, starts the tracking managers and Adjust, records the report time
 * and first-install flag, then watches the process lifecycle to pause and resume the report timer.
 * Any exception stops the remaining start-up steps and is only logged.
 */
package com.jz.overseasdk.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.TimerUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.Locale;

/**
 * @Description 海外通用SDK
 */
public class KuApplicationManager {

    public static void onApplicationOnCreate(Context context) {
        init(context);
    }

    public static void onApplicationAttachBaseContext(Context context) {
        // 初始化分包
        MultiDex.install(context);
    }

    private static void init(Context context) {
        try {
            String packageName = context.getPackageName();
            // 仅在主进程中初始化
            if (!KuUtil.getCurProcessName(context).equals(packageName)) {
                // Other processes of the same app also create the Application, so they stop here;
                // only the process whose name equals the package name goes on.
                return;
            }

            // Config loads first because the tracking init and the first-open event both read
            // values from it.
            initSdkConfig(context);
            initEventTrack(context);
            // 初始化adjust
            KuWorkManager.getInstance().initAdjust((Application) context);
            setInstallTag(context);

            initAppLiftcycle(context);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    /**
     * 初始化配置文件
     *
     * @param context
     */
    private static void initSdkConfig(Context context) {
        KuConfigManager.getInstance().initConfigParam(context);
        // The cast needs the context to be the Application itself; any other Context throws
        // ClassCastException, which is caught in init and skips every later step.
        KuSavexmlInfoManger.getInstance().getMetainfo((Application) context);
    }

    /**
     * 初始化事件打点
     *
     * @param context
     */
    private static void initEventTrack(Context context) {
        KuEventTrackingManager.getInstance().init(context);
    }

    /**
     * 安装标记
     *
     * @param context
     */
    private static void setInstallTag(Context context) {
        //设置本次上报时间
        KuLocalSaveManager.getInstance().setLastReportTime(System.currentTimeMillis());
        //首次安装用，设置安装标志
        if (KuUtil.getInstallFirstOpen(context)) {
            // The saved first-open flag is cleared before the event is sent, so later launches
            // take the else branch; the Adjust token is the config value under the key "first
            // open".
            KuUtil.setInstallFirstOpen(context, false);
            KuLocalSaveManager.getInstance().setFirstInstall(true);
            //首次打开打点
            KuEventTrackingManager.getInstance().trackEvent(context, "first open", null);
        } else {
            KuLocalSaveManager.getInstance().setFirstInstall(false);
        }
    }

    /**
     * Marks crash reporting as ready in KuLocalSaveManager when ku_bugly_appkey is non-empty;
     * KuBuglyManager's public methods return early until that flag is set.
     */
    private static void initBuglyConfig(Context context) {
        String buglyID = KuConfigManager.getInstance().getConfigParam("ku_bugly_appkey");
        String buglyDebugMode = KuConfigManager.getInstance().getConfigParam("ku_bugly_debugmode");

        boolean debug = false;
        if (buglyDebugMode != null) {
            debug = buglyDebugMode.toLowerCase(Locale.US).equals("true");
        }

        if (TextUtils.isEmpty(buglyID)) {
            KuLog.d("AppID为空 不进行BuglySDK初始化 ");
            return;
        }

        if (!TextUtils.isEmpty(buglyID)) {
            KuLocalSaveManager.getInstance().setBuglyInitSuccess(true);
            KuLog.d("BuglySDK 初始化成功 ");
        }
    }

    private static void initAppLiftcycle(final Context context) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(
                new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    private void onAppToBackground() {
                        KuLog.d("应用进入后台，停止计时");
                        // Once the novice-guide-finished action has been recorded, going to the
                        // background leaves the timer alone.
                        if (needCalCostTime(context)) {
                            TimerUtil.getInstance().cancelTimer();
                        }
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    private void onAppToForeground() {
                        KuLog.d("应用进入前台，继续计时");
                        if (needCalCostTime(context)) {
                            TimerUtil.getInstance().startReportTimer(context);
                        }
                    }
                }
        );
    }

    /**
     * Returns true unless the last saved report action is KU_ACTION_NOVICE_GUIDE_FINISH. With
     * nothing saved, the default KU_ACTION_SHOW_SPLASH applies, so a fresh install returns true
     * and the timer runs.
     */
    private static boolean needCalCostTime(Context context) {
        int lastReportActionType = (int) KuSharedPreferencesUtil.getParam(context, ("lastReportActionType"), KuReportType.KU_ACTION_SHOW_SPLASH);
        if (lastReportActionType != KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH) {
            return true;
        }
        return false;
    }
}
