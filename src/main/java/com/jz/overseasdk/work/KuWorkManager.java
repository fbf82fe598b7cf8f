/*
 * Central singleton that drives the SDK's start-up, login, account binding, payment, sharing and
 * reporting flows, and turns their results into KuGameListener callbacks. Start-up runs
 * doInitSdk(Activity), which starts third-party components and initMiku. The ad-ID callback in
 * initMiku resets adidRetryCount and calls getSwitch, whose worker threads poll for two
 * advertising IDs before the private doInitSdk sends the init request and ends in initSuccess or
 * initFailed. Each login, registration and token request in this class that succeeds goes through
 * onLoginSuccess, which may show a ban dialog, and then onLoginSuccessrealy, which writes the
 * session into KuLocalSaveManager, KuUtil records and the KuSdkDBHelper account table before
 * telling the game. Payments pass a 500 ms throttle and create a server order, then go either to a
 * plugin page or to Google Pay; the instance holds the cached IDs, the retry counter and the last
 * plugin order, while the throttle time is static.
 */
package com.jz.overseasdk.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnAdidReadListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.database.KuSdkDBHelper;
import com.jz.overseasdk.dialog.GameUpdateKuDialog;
import com.jz.overseasdk.info.KuApiLoginInfo;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.info.KuOrderInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.AccountBanListener;
import com.jz.overseasdk.listener.AccountBindListener;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.listener.KuGameSplashListener;
import com.jz.overseasdk.manager.KuBuglyManager;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuEventTrackingManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.net.KuRequestManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.aihelp.KuAihelpManager;
import com.jz.overseasdk.thirdplatform.appflyer.KuAppsFlyerManager;
import com.jz.overseasdk.thirdplatform.applovin.KuApplovinManager;
import com.jz.overseasdk.thirdplatform.cmp.KuCmpManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbBindManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleADIDManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleFireBaseManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.google.KuGooglePayManager;
import com.jz.overseasdk.thirdplatform.line.KuLineLoginManager;
import com.jz.overseasdk.thirdplatform.tp.KuTpPluginFactory;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterLoginShareManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuPayType;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.ui.activity.KuAccountSelectActivity;
import com.jz.overseasdk.ui.activity.KuLoginKuActivity;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.BiTrackingUtil;
import com.jz.overseasdk.util.ResourceUtil;
import com.jz.overseasdk.util.KuActivityCollectorUtil;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUsStatUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.Kubase64Util;
import com.jz.overseasdk.util.DataStore;
import com.jz.overseasdk.util.TimerUtil;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class KuWorkManager {

    private static final String TAG = "KuWorkManager";

    /**
     * Read from KuLocalSaveManager once, when the singleton is built, and used only by the catch
     * blocks of doInitSdk(Activity) and initMiku. The other methods fetch the listener again at
     * call time, so a listener saved after the first getInstance call reaches them but not this
     * field.
     */
    public KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();

    private static KuWorkManager instance;

    /**
     * Builds the single instance on first use; every entry point and every anonymous callback
     * reaches shared state such as adidRetryCount and webOrderInfo through this one object.
     */
    public static KuWorkManager getInstance() {
        if (null == instance) {
            instance = new KuWorkManager();
        }
        return instance;
    }

    /**
     * Shorter start-up for the splash path: it only opens the account database and sets up the
     * login components, with none of the analytics, payment or server init work that
     * doInitSdk(Activity) starts.
     */
    public void doInitSdkSplash(Activity activity) {
        this.initAccountDB(activity);
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        KuWorkManager.getInstance().initLoginComponents(activity);
    }

    /**
     * sdk特殊接口初始化
     *
     * @param activity
     */
    public void doInitSdk(Activity activity) {
        // All start-up steps share one try, so a Throwable in any of them skips the steps after it
        // and is reported as onCallExtMethodResult("doInitSdk", false, ...) through the
        // kuGameListener field. The Adjust open-app event uses the token that initAdjust saved, so
        // initAdjust must have run first for that token to be set. initMiku only begins the ad-ID
        // lookup; the server init request is sent later from a worker thread started by getSwitch.
        try {
            //谷歌分析初始化
            this.initGoogleAnalytics(activity);
            //谷歌FireBase初始化
            this.initGoogleFireBase(activity);
            //AppsFlyer初始化
            this.initAppsFlyer(activity);
            //谷歌支付初始化
            KuGooglePayManager.getInstance().init(activity, null);
            //获取广告ID并请求初始化
            initMiku(activity);
            //adjust打开应用事件
            KuAdjustManager.getInstance().trackEvent(activity, KuSavexmlInfoManger.getInstance().getKu_ad_open_app(), null);
            //初始化登录组件
            KuWorkManager.getInstance().initLoginComponents(activity);

            // CMP is started only when the config value is exactly the string "true"; the isEmpty
            // test comes first so equals is never called on a null value. Values such as "TRUE" or
            // "1" leave CMP off.
            if (!TextUtils.isEmpty(KuConfigManager.getInstance().getConfigParam("ku_cmp_switch")) && KuConfigManager.getInstance().getConfigParam("ku_cmp_switch").equals("true")){
                //初始化CMP
                KuCmpManager.getInstance().init(activity);
            }
            //获取appInstancdId
            FirebaseAnalytics.getInstance(activity).getAppInstanceId()
                    .addOnSuccessListener(activity, new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String appInstanceId) {
                            // The listener is registered with the activity, so under the Tasks API
                            // it is removed when that activity stops. An empty ID is not saved,
                            // and DataStore keeps whatever it held before.
                            if (!TextUtils.isEmpty(appInstanceId)) {
                                MkLog.d("init" + appInstanceId);
                                //save appInstanceId
                                DataStore.getInstance().setFirebaseAppInstanceId(appInstanceId);
                            }
                        }
                    });
            //AppLovin初始化
            KuApplovinManager.getInstance().init(activity, KuConfigManager.getInstance().getConfigParam("ku_applovin_sdk_key"));
        } catch (Throwable e) {
            // Only this field-held listener is told; if it was null when the singleton was
            // created, a start-up failure shows up only as the skipped steps.
            if (kuGameListener != null) {
                kuGameListener.onCallExtMethodResult("doInitSdk", false, e.getMessage());
            }
        }
    }

   /**
    * Opens the account database, then asks KuGoogleADIDManager for the Google advertising ID.
    * Whatever the outcome, the callback resets adidRetryCount and hands off to getSwitch, so the
    * init request still goes out when the ID lookup fails.
    */
   private void initMiku(final Activity activity) {
     try {
         this.initAccountDB(activity);
         KuGoogleADIDManager.getInstance().getGoogleADID(activity, new IKuRequestCallback() {
             @Override
             public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> customData) {
                 if (code == 0) {
                     // String.valueOf turns a missing "google_adid" entry into the text "null",
                     // which is then saved as both the strategy number and the Google ADID.
                     String adid = String.valueOf(customData.get("google_adid"));
                     KuLog.i("adid " + adid);
                     //设置渠道参数
                     KuLocalSaveManager.getInstance().setStrategyNo(adid);
                     KuLocalSaveManager.getInstance().setGoogleADID(adid);
                     //设置buguly扩展值
                     KuBuglyManager.reportBuglyUserData(activity, "gpadid", adid);
                 } else {
                     // On failure the strategy number falls back to KuUsStatUtil.getFacNo, and no
                     // Google ADID is saved here.
                     KuLog.e("获取谷歌ADID失败");
                     //设置渠道参数
                     KuLocalSaveManager.getInstance().setStrategyNo(KuUsStatUtil.getFacNo(activity));
                 }
                 KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
                 // adidRetryCount is an instance field shared by every polling thread, so it must
                 // be zeroed before each new getSwitch chain; otherwise a second start-up would
                 // begin already past its retry limit.
                 adidRetryCount = 0;
                 getSwitch(activity, callback);
             }
         });
     } catch (Throwable e) {
         if (kuGameListener != null) {
             kuGameListener.onCallExtMethodResult("initMiku", false, e.getMessage());
         }
     }
   }

    /**
     * 初始化登录组件
     *
     * @param activity
     */
    public void initLoginComponents(final Activity activity) {
        // Each login manager is started in a fixed order inside one try; an Exception from one of
        // them is only logged, and the managers after it are not started. doInitSdkSplash and
        // doInitSdk(Activity) both call this, so running both runs each init call twice.
        try {
            //facebook登录和分享初始化
            KuFbLoginShareManager.getInstance().init(activity);
            //facebook绑定初始化
            KuFbBindManager.getInstance().init(activity);
            //google登录
            KuGoogleLoginManager.getInstance().init(activity);
            //google绑定
            KuGoogleBindManager.getInstance().init(activity);
            //twitter登录和分享初始化
            KuTwitterLoginShareManager.getInstance().init(activity);
            //初始化thirdplatform组件
            KuTpPluginFactory.getInstance().initPlugin();

        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }


    /**
     * Polls until both the Adjust ID and the Google advertising ID are known, then sends the init
     * request. Each pass reads both IDs on the calling thread, which may start their fetches, and
     * then starts a new thread. That thread bumps adidRetryCount and either waits one second and
     * calls getSwitch again or goes on to the private doInitSdk. Fetched IDs are saved through
     * KuSharedPreferencesUtil, so a later pass can see values that an earlier pass could not.
     */
    public void getSwitch(final Activity activity, final KuGameListener callback) {
        try {
            final String getadid = getAdid(activity);
            final String gdid = getGdid(activity);
            Log.e(TAG, "adid --- > " + getadid);
            Log.e(TAG, "gdid --- > " + gdid);
            //等待两个广告ID就绪，最多重试3次
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adidRetryCount++;
                            // Worked trace from a count of 0: if both IDs are already set, the
                            // first thread reaches 1 and sends the request at once. If they never
                            // arrive, the threads at counts 1, 2 and 3 each sleep one second. The
                            // fourth thread, at count 4, passes the limit and sends the request
                            // after about three seconds with whatever it has.
                            if (adidRetryCount>3){
                                // Past the limit the Google ID is no longer required; the Adjust
                                // ID is used when present, and otherwise the Android ID from
                                // KuUsStatUtil is used in its place.
                                if (!TextUtils.isEmpty(getadid)){
                                    doInitSdk(activity, getadid, callback);
                                }else{
                                    doInitSdk(activity, KuUsStatUtil.getAndroidId(activity), callback);
                                }
                            }else{
                                if (TextUtils.isEmpty(getadid) || TextUtils.isEmpty(gdid)) {
                                    // Before the limit both IDs must be non-empty to proceed; a
                                    // missing Google ID alone is enough to wait another second.
                                    Thread.sleep(1000);
                                    getSwitch(activity, callback);
                                } else {
                                    doInitSdk(activity, getadid, callback);
                                }
                            }
                    } catch (InterruptedException e) {
                        // An interrupted sleep ends the chain here: no further getSwitch pass runs
                        // and no init request is sent, so neither initSuccess nor initFailed is
                        // reached.
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Throwable e) {
            // This catch covers only the ID reads and starting the thread. Exceptions inside the
            // worker thread, apart from InterruptedException, are not caught by it.
            if (callback != null) {
                callback.onCallExtMethodResult("getSwitch", false, e.getMessage());
            }
        }
    }

    /**
     * Counts polling passes in getSwitch; initMiku sets it to 0 before each chain, and values
     * above 3 stop the waiting.
     */
    public int adidRetryCount = 0;
    /**
     * Last Adjust ID seen, written either from preferences or by the Adjust read listener.
     */
    private String adjustAdid = "";
    /**
     * Last Google advertising ID seen, written either from preferences or by the fetch thread in
     * getGdid.
     */
    private String googleAdid = "";

    /**
     * Returns the cached Adjust ID from preferences when present. Otherwise it registers a read
     * listener with Adjust and returns the field as it stands right after registering, which is
     * empty unless the listener has already run. A value that arrives later is saved under
     * "adjust_Adid" and found by the next call. A null context yields "" without any lookup.
     */
    public String getAdid(final Context context) {
        if (context == null) {
            return "";
        }
        adjustAdid = (String) KuSharedPreferencesUtil.getParam(context, "adjust_Adid", "");
        if (!TextUtils.isEmpty(adjustAdid)) {
            return adjustAdid;
        } else {
            try {
                Adjust.getAdid(new OnAdidReadListener() {
                    @Override
                    public void onAdidRead(String adid) {
                        adjustAdid = adid;
                        KuSharedPreferencesUtil.setParam(context, "adjust_Adid", adjustAdid);
                    }
                });
            } catch (Exception e) {
            }
            // Normalizes null to an empty string, so callers receive "" rather than null.
            if (TextUtils.isEmpty(adjustAdid)) {
                adjustAdid = "";
                return adjustAdid;
            }
            return adjustAdid;
        }
    }


    /**
     * Same pattern as getAdid for the Google advertising ID, but the fetch runs on a new thread
     * because AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
     * thread. The value returned is the field right after that thread starts, so early calls can
     * return "" while a later call picks the ID up from "google_adid" in preferences. Every call
     * made while that preference is still empty starts another fetch thread.
     */
    public String getGdid(final Context context) {
        if (context == null) {
            return "";
        }
        googleAdid = (String) KuSharedPreferencesUtil.getParam(context, "google_adid", "");
        if (!TextUtils.isEmpty(googleAdid)) {
            return googleAdid;
        } else {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Each of the three checked exceptions below is only printed, which
                            // leaves the preference empty so the next call tries the fetch again.
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            googleAdid = adInfo.getId();
                            KuSharedPreferencesUtil.setParam(context, "google_adid", googleAdid);
                            Log.e(TAG, "run:  getParam  ---  > " + KuSharedPreferencesUtil.getParam(context, "google_adid", ""));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(googleAdid)) {
                googleAdid = "";
                return googleAdid;
            }
            return googleAdid;
        }
    }

    /**
     * Saves the chosen Adjust-side ID and the current Google ID into DataStore before sending the
     * init request; getGdid may return "" here again and start another fetch. The response decides
     * the outcome: code 0 with version_status 1 shows the update dialog, code 0 with
     * version_status 0 stores the reporting settings and calls initSuccess, and any other
     * combination calls initFailed.
     */
    private void doInitSdk(final Activity activity, String adjust_adid, KuGameListener callback) {
        DataStore.getInstance().setAdjustAdid(adjust_adid);
        DataStore.getInstance().setGoogleAdid(getGdid(activity));
        //init all request
        KuRequestManager.getInstance().callInitRequest(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                try {
                    if (iCode == 0) {
                        int version_status = 0;
                        // A missing version_status counts as 0. A present one must be a boxed
                        // Integer, because any other type makes the cast throw and lands in the
                        // catch below.
                        if (customData.get("version_status") != null) {
                            version_status = (int) customData.get("version_status");
                        }
                        // The update path ends in the dialog only: the game listener receives
                        // neither onInitSuccess nor onInitFailed for it.
                        if (version_status == 1) {
                            //需要更新
                            showUpdateDialog(activity, customData);
                        } else if (version_status == 0) {
                            Log.d("test44533", customData.toString());
                            String creative = (String) customData.get("creative");
                            String channelName = (String) customData.get("channelName");
                            // huai_snid and huai_gameid must be numeric strings, and
                            // huai_everytime must be any value whose toString parses as an int. A
                            // missing key or a bad number throws, and the catch turns that into
                            // initFailed, so a partly filled response stops start-up before any of
                            // these settings are saved.
                            int snid = Integer.parseInt((String) customData.get("huai_snid"));
                            String url = (String) customData.get("huai_biurl");
                            int gameid = Integer.parseInt((String) customData.get("huai_gameid"));
                            String ip = (String) customData.get("ipStr");
                            int everytime = Integer.parseInt((customData.get("huai_everytime").toString()));
                            // facebookEvent defaults to 1, and only an explicit 0 is kept; any
                            // other number, for example 2, is saved as 1. The value is saved
                            // before initFacebookEvent is called.
                            int facebookEvent = 1;
                            if (customData.get("facebookEvent") != null) {
                                facebookEvent = (int) customData.get("facebookEvent");
                            }
                            Log.e(TAG, "onFusionSDKRequestCallback: " + customData.get("facebookEvent"));
                            if (facebookEvent == 0) {
                                KuLocalSaveManager.getInstance().setFacebookEvent(facebookEvent);
                            } else {
                                KuLocalSaveManager.getInstance().setFacebookEvent(1);
                            }
                            KuEventTrackingManager.getInstance().initFacebookEvent(activity);
                            KuLocalSaveManager.getInstance().setBiCreative(creative);
                            KuLocalSaveManager.getInstance().setBiGameid(gameid);
                            KuLocalSaveManager.getInstance().setBiSnid(snid);
                            KuLocalSaveManager.getInstance().setBiUrl(url);
                            KuLocalSaveManager.getInstance().setBiIp(ip);
                            KuLocalSaveManager.getInstance().setBiEverytime(everytime);
                            KuLocalSaveManager.getInstance().setChannelName(channelName);
                            //继续初始化
                            initSuccess(activity, sMsg, callback);
                        } else {
                            initFailed(activity, callback, iCode, sMsg);
                        }
                    } else {
                        initFailed(activity, callback, iCode, sMsg);
                    }
                } catch (Exception e) {
                    KuLog.e(e.getMessage(), e);
                    // Any exception in the response handling, including a ClassCastException from
                    // the casts above, ends in initFailed with the local "ku_init_filed" text
                    // instead of the server message.
                    initFailed(activity, callback, iCode, KuUtil.getReflectResString(activity, "ku_init_filed"));
                }
            }
        });
    }

    /**
     * 初始化AppsFlyer
     *
     * @param activity
     */
    private void initAppsFlyer(final Activity activity) {

        // The AppsFlyer dev key comes from KuConfigManager under "ku_af_dev_key" and is passed on
        // without a check.
        String kuAppsFlyerDevKeyVal = KuConfigManager.getInstance().getConfigParam("ku_af_dev_key");
        KuAppsFlyerManager.getInstance().init(activity, kuAppsFlyerDevKeyVal);
    }

    /**
     * Reads the Adjust dev key and the open-app event token from the application's manifest
     * meta-data, then starts Adjust with the Application object. It must run before
     * doInitSdk(Activity), whose open-app event reads the token saved here into
     * KuSavexmlInfoManger. If the manifest declares no meta-data, appInfo.metaData is null and the
     * first getString call throws.
     */
    public void initAdjust(final Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            //adjust pramrm
            String kuAdjustDevKeyVal = appInfo.metaData.getString("ku_ad_dev_key");
            String ku_ad_open_app = appInfo.metaData.getString("ku_ad_open_app");
            Log.e("KuWorkManager", "initAdjust: " + kuAdjustDevKeyVal);
            Log.e("KuWorkManager", "initAdjust: " + ku_ad_open_app);
            KuSavexmlInfoManger.getInstance().setKu_ad_open_app(ku_ad_open_app);
            KuAdjustManager.getInstance().init(application, kuAdjustDevKeyVal);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package stops start-up with an unchecked exception
            // instead of going on without Adjust.
            throw new RuntimeException(e);
        }
    }

    private void initGoogleAnalytics(Activity activity) {
        KuGoogleAnalyticsManager.getInstance().init(activity);
    }

    private void initGoogleFireBase(Activity activity) {
        KuGoogleFireBaseManager.getInstance().init(activity);
    }

    /**
     * 显示更新弹窗
     *
     * @param activity
     */
    private void showUpdateDialog(final Activity activity, final Map<String, Object> customData) {
        // Reads the download link, version name and size from the init response; a missing name or
        // size is shown as an empty string.
        final String filepath = (String) customData.get("download_url");
        final String versionName = (String) customData.get("version_name");
        final String size = (String) customData.get("size");

        // Download opens the link with an ACTION_VIEW intent, and a failure to resolve or start it
        // only shows the update error tip. Cancel ends the whole process with System.exit(0), so
        // this dialog offers no way to continue on the current version.
        GameUpdateKuDialog dialog = new GameUpdateKuDialog(activity, false, new GameUpdateKuDialog.UpdateDialogOnClickListener() {
            @Override
            public void onDownload() {
                try {
                    Uri uri = Uri.parse(filepath);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    KuLog.e(e.getMessage(), e);
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_update_err_msg"));
                } catch (Exception e) {
                    KuLog.e(e.getMessage(), e);
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_update_err_msg"));
                }
            }

            @Override
            public void onCancel() {
                System.exit(0);
            }
        });
        // The title joins the app label and a localized suffix with no separator.
        dialog.setTitle(KuUtil.getAppName(activity)
                + KuUtil.getReflectResString(activity, "ku_game_update_title_txt"));
        dialog.setVersionName(TextUtils.isEmpty(versionName) ? "" : versionName);
        dialog.setFileSize(TextUtils.isEmpty(size) ? "" : size);
        dialog.show();
    }


    /**
     * 提交角色信息
     *
     * @param activity
     * @param roleInfo
     */
    public void submitGameRoleInfo(final Activity activity, KuRoleInfo roleInfo) {

        // Nothing is sent without a role or without a login token; both cases only log.
        if (roleInfo == null) {
            KuLog.e("submitGameRoleInfo, roleInfo is null");
            return;
        }
        //检查是否登录
        if (KuUtil.usersLoginTokenIsEmpty()) {
            KuLog.e("提交角色数据失败！未获取登录数据，请确认是否已经登录");
            return;
        }

        // Only the start-game record starts heartbeat tracking and sets the KuBuglyManager user ID
        // to the role ID; AIHelp and the server receive every record type.
        if (roleInfo.getDataType() == KuRoleInfo.COMMIT_START_GAME) {
            //开始心跳上报
            BiTrackingUtil.getInstance().startBeatTracking(activity);
            //设置buguly id
            KuBuglyManager.setBuglyUserID(activity, roleInfo.getRoleID());

        }
        //aihelp上报数据
        KuAihelpManager.getInstance().updateUserInfos(activity, roleInfo);

        KuRequestManager.getInstance().callSubmitRoleInfoRequest(activity, roleInfo, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                // The server result is only logged; the game gets no callback for role submission.
                KuLog.d("submitGameRole, code=" + iCode + ", msg=" + sMsg);
            }
        });
    }


    /**
     * API初始化失败
     *
     * @param activity
     * @param msg
     */
    private void initFailed(final Activity activity, final KuGameListener callback,
                            int iCode, String msg) {

        // The tip and the callback code are fixed: whatever iCode the server returned, the game
        // receives 11002 together with the message passed in.
        this.printInfo("initFailed");
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_init_filed"));

        if (callback != null) {
            callback.onInitFailed(11002, msg);
        }
    }

    /**
     * API初始化成功
     *
     * @param activity
     * @param msg
     */
    private void initSuccess(final Activity activity, String msg, KuGameListener callback) {

        // Passes the server's init message unchanged to onInitSuccess.
        this.printInfo("initSuccess");

        if (callback != null) {
            callback.onInitSuccess(msg);
        }
    }

    /**
     * 登录成功
     *
     * @param activity
     * @param loginUserType
     * @param customData    请确认customData是否已经添加account字段。
     */

    public void onLoginSuccess(final Activity activity, final int loginUserType, final Map<String, Object> customData) {
        // String.valueOf makes a missing userStatus the text "null", which is treated like an
        // empty value and goes straight to the real success flow. "0" does too, and any other
        // status shows the ban dialog with that status and blackMessage. This line runs outside
        // the try, so a null customData throws to the caller.
        String userStatus = String.valueOf(customData.get("userStatus"));
        Log.e(TAG, "onLoginSuccess: userStatus    --- > " + userStatus);

        try {
            if (!TextUtils.isEmpty(userStatus) && !"null".equals(userStatus)) {
                if (String.valueOf(customData.get("userStatus")).equals("0")) {
                    onLoginSuccessrealy(activity, loginUserType, customData);
                } else {
                    // In the ban dialog, ban1 logs the user out and ban2 continues into
                    // onLoginSuccessrealy, so a non-zero status can still end in a login.
                    MkDialogManage.getInstance().showBanDialogFragment(activity, String.valueOf(customData.get("userStatus")), String.valueOf(customData.get("blackMessage")), new AccountBanListener() {
                        @Override
                        public void ban1() {
                            KuGame.getInstance().logout(activity);
                        }

                        @Override
                        public void ban2() {
                            onLoginSuccessrealy(activity, loginUserType, customData);
                        }
                    });
                }
            } else {
                onLoginSuccessrealy(activity, loginUserType, customData);
            }
        } catch (Throwable e) {
            // This catch also receives any Throwable raised inside onLoginSuccessrealy on the
            // normal path. It then shows the ban dialog with status "1" and the local banned text,
            // and ban2 runs onLoginSuccessrealy again from the start.
            printInfo("onLoginSuccess" + e.toString());
            MkDialogManage.getInstance().showBanDialogFragment(activity, "1", activity.getString(ResourceUtil.getStringId(activity, "ku_game_account_banned_from_login_please_contact_support")), new AccountBanListener() {
                @Override
                public void ban1() {
                    printInfo("onLoginSuccessban1");
                    KuGame.getInstance().logout(activity);
                }

                @Override
                public void ban2() {
                    printInfo("onLoginSuccessban2");
                    onLoginSuccessrealy(activity, loginUserType, customData);
                }
            });
        }
    }

    /**
     * 登录成功真正流程
     *
     * @param activity
     * @param loginUserType
     * @param customData    请确认customData是否已经添加account字段。
     */

    public void onLoginSuccessrealy(final Activity activity, final int loginUserType, final Map<String, Object> customData) {
        // The steps run in a fixed sequence. First come the database row, auto-login, bind flags
        // and logout state, then the session and last login type are saved. Tracking and the login
        // report follow, then the pay queries, then all dialogs and collected activities are
        // removed before the game is told.
        printInfo("loginSuccess");
        //更新账户信息到DB
        this.insertOrUpdateDbAccountInfo(activity, loginUserType, customData);
        //自动登录
        KuUtil.setAutoLogin(activity, true);
        //账号绑定
        String twitter = String.valueOf(customData.get("twitter"));
        // Missing bind entries reach setAccountBind as the text "null", not as empty strings.
        String google = String.valueOf(customData.get("google"));
        String account = String.valueOf(customData.get("account"));
        String facebook = String.valueOf(customData.get("facebook"));
        KuUtil.setAccountBind(activity, twitter, google, account, facebook);
        //设置退出状态为false
        KuLocalSaveManager.getInstance().setLogoutState(false);
        Log.d("test123456", "" + loginUserType);

        KuApiLoginInfo loginInfo = new KuApiLoginInfo();
        // Every field comes through String.valueOf, so an absent key is stored as "null"; the
        // login type is the int argument, not the server's value.
        loginInfo.setUserId(String.valueOf(customData.get("userId")));
        loginInfo.setUsername(String.valueOf(customData.get("username")));
        loginInfo.setLoginUserType(String.valueOf(loginUserType));
        loginInfo.setLoginAccessToken(String.valueOf(customData.get("loginAccessToken")));
        loginInfo.setLoginToken(String.valueOf(customData.get("loginToken")));

        // Replaces the previous session object, which clearSdkLoginInfo swaps for an empty
        // KuApiLoginInfo on logout.
        KuLocalSaveManager.getInstance().setKuApiLoginInfo(loginInfo);

        //保存最后一次登录的方式
        KuUtil.setLastLoginTypeTag(activity, Integer.parseInt(loginInfo.getLoginUserType()));

        //用户信息相关
        KuUserInfo userInfo = new KuUserInfo();
        // userInfo mirrors the saved session and is the object the game and AIHelp receive below.
        userInfo.setAccessToken(loginInfo.getLoginAccessToken());
        userInfo.setAccountID(loginInfo.getUserId());
        userInfo.setAccountName(loginInfo.getUsername());
        userInfo.setLoginType(loginInfo.getLoginUserType());

        //事件埋点
        KuEventTrackingManager.getInstance().trackLoginEvent(activity);

        //上报登录点位数据
        KuWorkManager.getInstance().sendReportData(activity, KuReportType.KU_ACTION_LOGIN_SUCC, "1", "");

        KuLocalSaveManager.getInstance().getGameActivity();

        //查询未完成的订单
        KuGooglePayManager.getInstance().getGPSddData(activity);

        //查询未消耗的交易
        KuGooglePayManager.getInstance().queryInventoryAsync();


        //SDK登录成功打印
        KuLog.i(userInfo.toString());

        //移除所有弹窗
        MkDialogManage.getInstance().removeAllDialogs();

        //finish掉所有的Activity界面
        KuActivityCollectorUtil.finishAll();

        // The listener is fetched now rather than taken from the kuGameListener field. The ad
        // event, the game callback, AIHelp login and the push-token upload all sit inside this
        // check, so with no listener set none of them happen, even though the session is saved.
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_login"), null);
            callback.onLoginSuccess(Integer.parseInt(loginInfo.getLoginUserType()), userInfo);

            //设置aihelp用户信息
            KuAihelpManager.getInstance().login(userInfo);
            KuAihelpManager.getInstance().updateUserInfof(activity, userInfo);
            //上报推送
            KuWorkManager.getInstance().sendPushToken(activity, KuUtil.getPushToken(activity));

        }


    }

    /**
     * 登录失败
     *
     * @param activity
     */
    private void onLoginFailed(final Activity activity) {
        //上报登录点位数据
        KuWorkManager.getInstance().sendReportData(activity, KuReportType.KU_ACTION_LOGIN_SUCC, "2", "");
        //登录失败提示
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_login_failed_tip"));
    }

    /**
     * 登录失败
     *
     * @param code
     * @param subCode
     */
    public void onLoginFailed(Activity activity, int code, int subCode, String message) {
        // Uses the same report type as success, with ext1 "2" instead of "1". The private overload
        // above sends the same report but shows a tip instead of calling the game.
        printInfo("onLoginFailed");
        //上报登录点位数据
        KuWorkManager.getInstance().sendReportData(activity, KuReportType.KU_ACTION_LOGIN_SUCC, "2", "");
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onLoginFailed(code, subCode, message);
        }
    }

    /**
     * 注销成功
     */
    public void onLogout(Activity activity) {

        // Clears the session first, then closes SDK dialogs, then tells the game; saved local
        // accounts and the database table are left as they are.
        printInfo("logoutSuccess");
        this.clearSdkLoginInfo(activity);
        MkDialogManage.getInstance().removeAllDialogs();

        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {

            callback.onLogoutSuccess();
        }
    }

    public void clearSdkLoginInfo(Activity activity) {
        // Marks the logged-out state and swaps in an empty KuApiLoginInfo, then signs out of
        // Google and Facebook. It also turns auto-login off, so openKuSdkLoginActivity and
        // openKuSdkLoginDialog no longer start a token login.
        KuLocalSaveManager.getInstance().setLogoutState(true);
        KuLocalSaveManager.getInstance().setKuApiLoginInfo(new KuApiLoginInfo());
        //第三方账号登出
        KuGoogleLoginManager.getInstance().signOut(activity);
        KuFbLoginShareManager.getInstance().facebookLogout();
        KuUtil.setAutoLogin(activity, false);
    }

    private void clearGoogleLocalAccountInfo(Activity activity) {
        // Writes empty Google fields with bind state 2 through KuUtil.setGoogleAccount.
        KuUtil.setGoogleAccount(activity, "", "", "", "", 2);
    }

    /**
     * 注销失败
     *
     * @param code
     * @param msg
     */
    public void onLogoutFailed(Activity activity, int code, String msg) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onLogoutFailed(code, msg);
        }
    }

    /**
     * 执行退出逻辑
     *
     * @param activity
     */
    public void doExit(final Activity activity) {
        String title = KuUtil.getReflectResString(activity, "ku_game_exit_title_txt");
        String msg = KuUtil.getReflectResString(activity, "ku_game_exit_msg_txt");
        String positiveStr = KuUtil.getReflectResString(activity, "ku_game_exit_btn1_txt");
        String negativeStr = KuUtil.getReflectResString(activity, "ku_game_exit_btn2_txt");
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The dialog is not cancelable, so the back key cannot close it; the positive button only
        // dismisses it, and the neutral button quits.
        dialog.setCancelable(false);
        dialog.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 让当前dialog消失,并不用做任何处理,使得游戏继续
            }
        });
        dialog.setNeutralButton(negativeStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 执行退出
                KuActivityCollectorUtil.finishAll();
                // Collected activities are finished first, then the process ends with status 0.
                System.exit(0);
            }
        });
        dialog.show();
    }


    /**
     * sdk注册
     *
     * @param activity
     * @param accountName
     * @param passwrod
     * @param type
     */
    public void doKuSdkRegister(final Activity activity, String accountName, String passwrod, String type) {
        // The password is Base64-encoded from its bytes in the platform default charset before it
        // is sent, and a null password throws here. doLogin calls this with empty name and
        // password and type "1". On success the new account is saved as the guest record with bind
        // state 0 and logged in as LOGIN_KU_GUEST, whatever type was requested. On failure only a
        // tip is shown and the game is not called.
        String pwd = Kubase64Util.encode(passwrod.getBytes());
        KuRequestManager.getInstance().callRegisterRequest(activity, accountName, pwd, type, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    // userId is cast to String here, so the server must send it as text on this
                    // path.
                    String userId = (String) customData.get("userId");
                    String loginToken = String.valueOf(customData.get("loginToken"));
                    String username = String.valueOf(customData.get("username"));
                    String password = String.valueOf(customData.get("password"));

                    int loginMode = KuLoginType.LOGIN_KU_GUEST;
                    KuUtil.setGuestAccount(activity, userId, username, password, loginToken, 0);

                    Log.d("test111", "" + customData.keySet());
                    onLoginSuccess(activity, loginMode, customData);
                } else {
                    KuUtil.showTip(activity, sMsg);
                }
            }
        });
    }


    /**
     * sdk修改密码
     *
     * @param activity
     * @param newPwd
     * @param oldPwd
     */
    public void doModifyPassword(final Activity activity, final String userId, final String userName, String oldPwd, final String newPwd) {
        // Old and new passwords go to the server as given. The game listener is used without a
        // null check, so it must be set before this is called.
        KuRequestManager.getInstance().callModifyPwdRequest(activity, userName, oldPwd, newPwd, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_change_pwd_success_tip"));
                    // Success is reported under the BIND_ACCOUNT key with the message "changePwd",
                    // failure with "close". After success, the new password replaces the saved SDK
                    // record, which keeps its stored login token. The database row is then
                    // rewritten as LOGIN_KU_SDK with bind state 1 before all collected activities
                    // are finished.
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, true, "changePwd");
                    //更新SDK登录密码
                    KuUtil.setKuSdkAccount(activity, userId, userName, newPwd, KuUtil.getKuSdkAccountLoginToken(activity));
                    //插入新密码数据到Db
                    insertOrUpdateDbAccountInfo(activity, userId, userName, KuUtil.getKuSdkAccountLoginToken(activity), newPwd, KuLoginType.LOGIN_KU_SDK, 1, "");
                    //移除所有界面
                    KuActivityCollectorUtil.finishAll();
                } else {
                    KuUtil.showTip(activity, sMsg);
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }


    /**
     * 游客注册
     *
     * @param activity
     */
    public void doGuestRegister(final Activity activity) {

        // Registers with an empty name and password and type "1", so the server issues the
        // credentials. On success they are saved as the guest record with bind state 2. The login
        // type comes from the response's loginUserType, which must parse as an int; a missing
        // value becomes "null" and parseInt throws inside this callback.
        KuRequestManager.getInstance().callRegisterRequest(activity, "", "", "1", new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    //注册成功
                    String username = String.valueOf(customData.get("username"));
                    String password = String.valueOf(customData.get("password"));
                    String userId = String.valueOf(customData.get("userId"));
                    String loginToken = String.valueOf(customData.get("loginToken"));


                    int loginMode = Integer.parseInt(String.valueOf(customData.get("loginUserType")));
                    Log.d("游客注册", customData.keySet().toString());

                    KuUtil.setGuestAccount(activity, userId, username, password, loginToken, 2);
                    onLoginSuccess(activity, loginMode, customData);
                } else {
                    // On failure the tip puts a localized string and the server message on
                    // separate lines; the game listener is not called.
                    String msg = KuUtil.getReflectResString(activity, "ku_game_guest_register_success_tip");
                    KuUtil.showTip(activity, msg + "\r\n" + sMsg);
                }

            }
        });
    }


    /**
     * sdk账号登录
     *
     * @param activity
     * @param username
     * @param passwrod
     * @param loginMode 登录类型
     */
    public void doLogin(final Activity activity, final String username, final String passwrod, final int loginMode, final boolean loginviewType) {
        // Same as the full overload with no extra properties.
        doLogin(activity, username, passwrod, loginMode, null, loginviewType);
    }

    /**
     * Sends a password login and routes the result. Saved records are refreshed only on success,
     * and the server's loginUserType then replaces loginMode for the success flow. loginviewType
     * true turns on the recovery paths for the error codes below even when loginMode is not guest,
     * as loginGuest2 does.
     */
    public void doLogin(final Activity activity, final String username, final String passwrod, final int loginMode, Map<String, String> extProperty, final boolean loginviewType) {
        KuRequestManager.getInstance().callLoginRequest(activity, username, passwrod, loginMode, extProperty, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {

                if (iCode == 0) {

                    //存储本地账号的密码供下次使用。
                    if (loginMode == KuLoginType.LOGIN_KU_SDK) {
                        // userId is cast to int, so the server must send it as a number on this
                        // path.
                        int userId = (int) customData.get("userId");
                        String loginToken = String.valueOf(customData.get("loginToken"));
                        KuUtil.setKuSdkAccount(activity, String.valueOf(userId), username, passwrod, loginToken);
                    }
                    if (loginMode == KuLoginType.LOGIN_KU_GUEST) {
                        //游客登录时更新本地游客账号信息
                        int userId = (int) customData.get("userId");
                        String loginToken = String.valueOf(customData.get("loginToken"));
                        KuUtil.setGuestAccount(activity, String.valueOf(userId), username, passwrod, loginToken, 2);
                    }
                    // Logging in with the stored guest user name also refreshes the guest record.
                    // After an SDK-mode login with that name, the guest entry therefore carries
                    // the new token with bind state 2.
                    if (!TextUtils.isEmpty(username) && username.equals(KuUtil.getGuestUserName(activity))) {

                        //登录的是本地游客账号时更新本地游客账号信息
                        int userId = (int) customData.get("userId");
                        String loginToken = String.valueOf(customData.get("loginToken"));
                        KuUtil.setGuestAccount(activity, String.valueOf(userId), username, passwrod, loginToken, 2);
                    }

                    // Shadows the parameter: from here on, the type reported by the server is
                    // used, not the one requested.
                    int loginMode = Integer.parseInt(String.valueOf(customData.get("loginUserType")));

                    onLoginSuccess(activity, loginMode, customData);
                } else if (iCode == 10014) {

                    // For code 10014, a guest or login-view call registers a new account through
                    // doKuSdkRegister instead of only showing the error; the new account becomes
                    // the guest record.
                    if ((loginMode == KuLoginType.LOGIN_KU_GUEST || loginviewType)) {
                        // 注册新账号
                        getInstance().doKuSdkRegister(activity, "", "", "1");
                    } else {
                        KuUtil.showTip(activity, sMsg);
                    }
                } else if (iCode == 10032) {
                    // For 10032 the recovery turns auto-login off and opens the login dialog; for
                    // 10011, 10012 and 10009 below, it opens the account-select dialog instead.
                    // Other callers see only the server message.
                    if ((loginMode == KuLoginType.LOGIN_KU_GUEST || loginviewType)) {
                        KuUtil.showTip(activity, sMsg);
                        KuUtil.setAutoLogin(activity, false);
                        getInstance().openLogindialog(activity);

                    } else {
                        KuUtil.showTip(activity, sMsg);
                    }
                } else if (iCode == 10011 || iCode == 10012 || iCode == 10009) {

                    if ((loginMode == KuLoginType.LOGIN_KU_GUEST || loginviewType)) {
                        // 弹出登录方式选择框
                        KuUtil.showTip(activity, sMsg);
                        KuUtil.setAutoLogin(activity, false);
                        getInstance().openLoginSelectDialog(activity);

                    } else {
                        KuUtil.showTip(activity, sMsg);
                    }
                } else {
                    KuUtil.showTip(activity, sMsg);
                }
            }
        });
    }


    /**
     * sdk游客登录
     *
     * @param activity
     * @param loginMode 登录类型
     */
    public void guestLoginRequest(final Activity activity, String username, String passwrod, final int loginMode) {

        // Password login for the guest record. Success enters onLoginSuccess with the server's
        // type. Failure sends the failed-login report, shows a tip and opens the account-select
        // dialog without telling the game.
        KuRequestManager.getInstance().callLoginRequest(activity, username, passwrod, loginMode, null, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    int loginMode = Integer.parseInt(String.valueOf(customData.get("loginUserType")));
                    onLoginSuccess(activity, loginMode, customData);
                } else {
                    onLoginFailed(activity);
                    getInstance().openLoginSelectDialog(activity);
                }
            }
        });
    }


    /**
     * sdk token 验证登录
     *
     * @param activity
     * @param curLoginType 当前登录类型
     */
    public void loginTokenRequest(final Activity activity, String token, final int curLoginType, final boolean needFinishActivity) {

        // Sends LOGIN_KU_TOKEN to the server but keeps curLoginType for the local bookkeeping and
        // for onLoginSuccess, so the type reported to the game is the caller's, not the server's.
        KuRequestManager.getInstance().callLoginTokenRequest(activity, token, KuLoginType.LOGIN_KU_TOKEN, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    //成功
                    String userId = String.valueOf(customData.get("userId"));
                    String userName = String.valueOf(customData.get("username"));
                    Log.d("test534", customData.keySet().toString());
                    String twitter = String.valueOf(customData.get("twitter"));
                    String google = String.valueOf(customData.get("google"));
                    String facebook = String.valueOf(customData.get("facebook"));
                    String account = String.valueOf(customData.get("account"));
                    KuUtil.setAccountBind(activity, twitter, google, account, facebook);
                    String loginToken = String.valueOf(customData.get("loginToken"));
                    int loginMode = curLoginType;
                    // isBind must be present as a boxed Integer; a missing entry makes the
                    // unboxing throw inside this callback.
                    int isBind = (int) customData.get("isBind");
                    // The third-party account ID comes from this user's database row when one
                    // exists, otherwise from the per-platform preference record.
                    String thirdAccountId = getThirdAccountId(activity, userId, loginMode);
                    // Only Google, Facebook, Line, guest and SDK types write a local record;
                    // LOGIN_KU_TWITTER and any other type fall through with none.
                    if (loginMode == KuLoginType.LOGIN_KU_GOOGLE) {
                        KuUtil.setGoogleAccount(activity, userId, thirdAccountId, userName, loginToken, isBind);

                    } else if (loginMode == KuLoginType.LOGIN_KU_FACEBOOK) {
                        KuUtil.setFacebookAccount(activity, userId, thirdAccountId, userName, loginToken, isBind);

                    } else if (loginMode == KuLoginType.LOGIN_KU_LINE) {
                        KuUtil.setLineAccount(activity, userId, thirdAccountId, userName, loginToken, isBind);

                    } else if (loginMode == KuLoginType.LOGIN_KU_GUEST) {
                        // Guest and SDK records keep the password already stored in this user's
                        // database row, or "" when there is none; only the token is sent in this
                        // request.
                        KuLocalAccountInfo localAccount = getLocalAccountInfo4UserId(activity, userId);
                        String localPassword = localAccount != null ? localAccount.getPassword() : "";
                        KuUtil.setGuestAccount(activity, userId, userName, localPassword, loginToken, isBind);

                    } else if (loginMode == KuLoginType.LOGIN_KU_SDK) {
                        KuLocalAccountInfo localAccount = getLocalAccountInfo4UserId(activity, userId);
                        String localPassword = localAccount != null ? localAccount.getPassword() : "";
                        KuUtil.setKuSdkAccount(activity, userId, userName, localPassword, loginToken);
                    }

                    onLoginSuccess(activity, loginMode, customData);

                } else {
                    KuUtil.showTip(activity, sMsg);
                    // On failure, SDK dialogs are closed only when needFinishActivity is set. A
                    // guest falls back to a password login with the stored guest credentials. Any
                    // other type loses its session and auto-login through clearSdkLoginInfo and
                    // then sees the account-select dialog.
                    if (needFinishActivity) {
                        MkDialogManage.getInstance().removeAllDialogs();
                    }
                    if (KuLoginType.LOGIN_KU_GUEST == curLoginType) {
                        guestLoginRequest(activity, KuUtil.getGuestUserName(activity), KuUtil.getGuestAccountPwd(activity), curLoginType);
                    } else {
                        getInstance().clearSdkLoginInfo(activity);
                        getInstance().openLoginSelectDialog(activity);
                    }
                }
            }
        });
    }


    /**
     * 平台绑定
     *
     * @param activity
     * @param token
     * @param userName
     * @param password
     * @param loginUserType
     */
    public void doAccountBind2(final Activity activity, String token, final String userName, final String password, final String loginUserType, final String extProperty, final boolean isTourist) {
        // Binds the current account to a platform account. On success the game gets BIND_ACCOUNT
        // true with the response text, and then the local records are rewritten. On failure it
        // gets a tip and BIND_ACCOUNT false with "close". The listener is used without a null
        // check.
        Log.d("test888", loginUserType);
        KuRequestManager.getInstance().callBindAccountRequest2(activity, userName, loginUserType, password, token, extProperty, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    //绑定成功
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, true, customData.toString());
                    //存储本地创建的账号密码信息，方便以后登录
                    String userId = (String) customData.get("userId");
                    String username = String.valueOf(customData.get("username"));
                    String loginToken = (String) customData.get("loginToken");
                    // userId and loginToken must be text, loginUserType must parse as an int and
                    // isBind must be a boxed Integer. Otherwise the callback throws after the
                    // success tip and the game notice have already gone out.
                    int userType = Integer.parseInt(String.valueOf(customData.get("loginUserType")));
                    int isbind = (int) customData.get("isBind");
                    // For a guest bind, the guest record is rewritten with the new password, an
                    // empty token and bind state 2, but only when the stored guest ID equals the
                    // bound userId. The SDK record is saved before insertOrUpdateDbAccountInfo,
                    // whose SDK branch reads the password back through KuUtil.getKuSdkAccountPwd.
                    // The old database row is deleted just before that insert, so it is written
                    // again as LOGIN_KU_SDK.
                    if (isTourist) {
                        if (KuUtil.getGuestUserId(activity).equals(userId)) {
                            KuUtil.setGuestAccount(activity, userId, username, password, "", 2);
                            KuUtil.setloginUserType(activity, userType);
                        }
                        KuUtil.setKuSdkAccount(activity, userId, username, password, loginToken);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                        KuWorkManager.deleteLocalAccountInfo(activity, userId);
                        insertOrUpdateDbAccountInfo(activity, KuLoginType.LOGIN_KU_SDK, customData);
                    } else {
                        // For other platforms the database row is written first, so
                        // getThirdAccountId can find that row and return its account column.
                        insertOrUpdateDbAccountInfo(activity, userType, customData);
                        String thirdAccountId = getThirdAccountId(activity, userId, userType);
                        if (userType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        }
                    }

                } else {
                    KuUtil.showTip(activity, sMsg);
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }

    /**
     * Same flow as the overload above, plus the caller's AccountBindListener. bindsuccess runs
     * after every local record is written, and bingFailed runs after the failure notice. If a cast
     * throws in the success path, neither listener method runs.
     */
    public void doAccountBind2(final Activity activity, String token, final String userName, final String password, final String loginUserType, final String extProperty, final boolean isTourist, final AccountBindListener accountBindListener) {
        Log.d("test888", loginUserType);
        KuRequestManager.getInstance().callBindAccountRequest2(activity, userName, loginUserType, password, token, extProperty, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    //绑定成功
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, true, customData.toString());
                    //存储本地创建的账号密码信息，方便以后登录
                    String userId = (String) customData.get("userId");
                    String username = String.valueOf(customData.get("username"));
                    String loginToken = (String) customData.get("loginToken");
                    int userType = Integer.parseInt(String.valueOf(customData.get("loginUserType")));
                    int isbind = (int) customData.get("isBind");
                    if (isTourist) {
                        Log.e(TAG, "onFusionSDKRequestCallback: userId " + userId);
                        Log.e(TAG, "onFusionSDKRequestCallback: KuUtil.getGuestUserId(activity) " + KuUtil.getGuestUserId(activity));
                        if (KuUtil.getGuestUserId(activity).equals(userId)) {
                            KuUtil.setGuestAccount(activity, userId, username, password, "", 2);
                            KuUtil.setloginUserType(activity, userType);
                        }
                        KuUtil.setKuSdkAccount(activity, userId, username, password, loginToken);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                        KuWorkManager.deleteLocalAccountInfo(activity, userId);
                        insertOrUpdateDbAccountInfo(activity, KuLoginType.LOGIN_KU_SDK, customData);
                    } else {
                        insertOrUpdateDbAccountInfo(activity, userType, customData);
                        String thirdAccountId = getThirdAccountId(activity, userId, userType);
                        if (userType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        }
                    }
                    accountBindListener.bindsuccess();

                } else {
                    KuUtil.showTip(activity, sMsg);
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                    accountBindListener.bingFailed();
                }
            }
        });
    }

    /**
     * 平台绑定
     *
     * @param activity
     * @param token
     * @param userName
     * @param password
     * @param loginUserType
     */
    public void doAccountBind3(final Activity activity, String token, final String userName, final String password, final String loginUserType, final String extProperty, Map<String, String> accountPropertys, final boolean isTourist) {
        // Bind request that also sends accountPropertys. Unlike doAccountBind2, a guest bind
        // stores the database row under the server's type and rewrites neither the guest nor the
        // SDK preference record; it sets only the SDK bind flag and the last login type. A
        // platform bind also sets that platform's bind flag for Google, Facebook and Twitter,
        // though not for Line. In both cases the four bind entries from the response are saved at
        // the end.
        Log.d("test888", loginUserType);
        KuRequestManager.getInstance().callBindAccountRequest3(activity, userName, loginUserType, password, token, extProperty, accountPropertys, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    //绑定成功
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, true, customData.toString());
                    //存储本地创建的账号密码信息，方便以后登录
                    String userId = (String) customData.get("userId");
                    String username = String.valueOf(customData.get("username"));
                    String loginToken = (String) customData.get("loginToken");
                    int userType = Integer.parseInt(String.valueOf(customData.get("loginUserType")));
                    int isbind = (int) customData.get("isBind");
                    if (isTourist) {
                        insertOrUpdateDbAccountInfo(activity, userType, customData);
                        //异常账号数据清空
                        KuWorkManager.deleteLocalAccountInfo(activity, userId);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                    } else {
                        insertOrUpdateDbAccountInfo(activity, userType, customData);
                        String thirdAccountId = getThirdAccountId(activity, userId, userType);
                        if (userType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                            KuUtil.setGoogleBind(activity, "1");
                        } else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                            KuUtil.setFacebookBind(activity, "1");
                        } else if (userType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                        } else if (userType == KuLoginType.LOGIN_KU_TWITTER) {
                            KuUtil.setTwitterAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                            KuUtil.setTwitterBind(activity, "1");
                        }
                    }
                    String twitter = String.valueOf(customData.get("twitter"));
                    String google = String.valueOf(customData.get("google"));
                    String facebook = String.valueOf(customData.get("facebook"));
                    String account = String.valueOf(customData.get("account"));
                    KuUtil.setAccountBind(activity, twitter, google, account, facebook);

                } else {
                    KuUtil.showTip(activity, sMsg);
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }

    /**
     * Same as doAccountBind3, plus KuGameBindListener. onBindSuccess(true) runs in both branches
     * before the bind entries are saved, and a second tip shows the server message after the
     * success tip. On failure, onBindFailed(false) runs before the BIND_ACCOUNT false notice,
     * which goes to the game listener without a null check.
     */
    public void doAccountBind4(final Activity activity, String token, final String userName, final String password, final String loginUserType, final String extProperty, Map<String, String> accountPropertys, final boolean isTourist, final KuGameBindListener kuGameBindListener) {
        Log.d("test888", loginUserType);
        KuRequestManager.getInstance().callBindAccountRequest3(activity, userName, loginUserType, password, token, extProperty, accountPropertys, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    //绑定成功
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));
                    KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, true, customData.toString());
                    //存储本地创建的账号密码信息，方便以后登录
                    String userId = (String) customData.get("userId");
                    String username = String.valueOf(customData.get("username"));
                    String loginToken = (String) customData.get("loginToken");
                    int userType = Integer.parseInt(String.valueOf(customData.get("loginUserType")));
                    int isbind = (int) customData.get("isBind");
                    if (isTourist) {
                        insertOrUpdateDbAccountInfo(activity, userType, customData);
                        //异常账号数据清空
                        KuWorkManager.deleteLocalAccountInfo(activity, userId);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                        kuGameBindListener.onBindSuccess(true);
                    } else {

                 insertOrUpdateDbAccountInfo(activity, userType, customData);
                 String thirdAccountId = getThirdAccountId(activity, userId, userType);
                 if (userType == KuLoginType.LOGIN_KU_GOOGLE) {
                 KuUtil.setGoogleAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                 KuUtil.setGoogleBind(activity, "1");
                 }else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                 KuUtil.setFacebookAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                 KuUtil.setFacebookBind(activity, "1");
                 }else if (userType == KuLoginType.LOGIN_KU_LINE) {
                 KuUtil.setLineAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                 }else if (userType == KuLoginType.LOGIN_KU_TWITTER) {
                 KuUtil.setTwitterAccount(activity, userId, thirdAccountId, username, loginToken, isbind);
                 KuUtil.setTwitterBind(activity, "1");
                 }
                 kuGameBindListener.onBindSuccess(true);
                    }
                    KuUtil.showTip(activity, sMsg);
                    String twitter = String.valueOf(customData.get("twitter"));
                    String google = String.valueOf(customData.get("google"));
                    String facebook = String.valueOf(customData.get("facebook"));
                    String account = String.valueOf(customData.get("account"));
                    KuUtil.setAccountBind(activity, twitter, google, account, facebook);

                } else {
                    KuUtil.showTip(activity, sMsg);
                    KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
                    kuGameBindListener.onBindFailed(false);
                    callback.onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }


    /**
     * 隐私政策
     *
     * @param activity
     * @param callback
     */
    public void doPrivatePolicy(final Activity activity, int openType, final IKuWebRequestCallback callback) {
        // Forwards openType to KuRequestManager; the result goes straight to the web callback.
        KuRequestManager.getInstance().callPrivatePolicyRequest(activity, openType, callback);
    }

    /**
     * 服务条款
     *
     * @param activity
     * @param callback
     */
    public void doServiceTerms(final Activity activity, final IKuWebRequestCallback callback) {
        KuRequestManager.getInstance().callServiceTermsRequest(activity, callback);
    }

    /**
     * 跳转login选择界面
     *
     * @param activity
     */
    public void openLoginSelectActivity(Activity activity) {
        // Activity-based account selection. openLoginSelectDialog below shows the same choice as a
        // dialog through MkDialogManage, and that is the variant the login error paths in this
        // class open.
        Intent intent = new Intent(activity, KuAccountSelectActivity.class);
        activity.startActivity(intent);
    }

    public void openLoginSelectDialog(Activity activity) {
        MkDialogManage.getInstance().showAccountSelectLoginDialog(activity);
    }

    public void openLogindialog(Activity activity) {

        MkDialogManage.getInstance().showLoginDialogFragment(activity);
    }


    /**
     * 第三方登录前的准备工作
     *
     * @param activity
     * @param cls
     */
    private void turn2ThirdPlatformLogin2Activity(Activity activity, Class cls, KuLocalAccountInfo account) {
        // Passes the local account to the target activity as a Serializable extra under
        // "accountInfo".
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountInfo", account);
        intent.putExtras(bundle);

        // 跳转第三方登录
        activity.startActivity(intent);
    }


    /**
     * 游客登录
     *
     * @param activity
     */
    public void loginGuest(Activity activity) {
        // Logs in with the stored guest credentials when both name and password exist; otherwise
        // it registers a new guest, which logs in on success.
        String userName = KuUtil.getGuestUserName(activity);
        String password = KuUtil.getGuestAccountPwd(activity);
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            guestLoginRequest(activity, userName, password, KuLoginType.LOGIN_KU_GUEST);
        } else {
            getInstance().doGuestRegister(activity);
        }
    }

    /**
     * google登录
     *
     * @param activity
     */
    public void loginGoogle(Activity activity) {
        KuGoogleLoginManager.getInstance().login4Google(activity);
    }

    /**
     * google绑定
     *
     * @param activity
     */
    public void bindGoogle(Activity activity, KuGameBindListener bindlistener) {
        KuGoogleBindManager.getInstance().login4Google(activity, bindlistener);
    }

    /**
     * facebook绑定
     *
     * @param activity
     */
    public void bindFaceBook(Activity activity, KuGameBindListener bindlistener) {
        KuFbLoginShareManager.getInstance().bind4Fb(activity, bindlistener);
        Log.d("test123123", "1");
    }

    /**
     * twitter绑定
     *
     * @param activity
     */
    public void bindTwitter(Activity activity, KuGameBindListener bindlistener) {
        KuTwitterLoginShareManager.getInstance().bind4Tt(activity, bindlistener);
    }

    /**
     * facebook登录
     *
     * @param activity
     */
    public void loginFacebook(Activity activity) {
        KuFbLoginShareManager.getInstance().login4Fb(activity);
    }

    /**
     * twitter登录
     *
     * @param activity
     */
    public void loginTwitter(Activity activity) {
        KuTwitterLoginShareManager.getInstance().login4Tt(activity);
    }

    /**
     * line登录
     *
     * @param activity
     */
    public void loginLine(Activity activity) {
        KuLineLoginManager.getInstance().login4Line(activity);
    }


    public void openKuSdkLoginActivity(Activity activity, boolean finishActivity) {

        // Chooses between a silent token login and the login screen for the SDK account. A token
        // login happens only when a name and password are stored and auto-login is on, and it uses
        // the stored token even if that is empty. With a stored account but no auto-login,
        // KuLoginKuActivity opens and the caller finishes only if finishActivity is set. With no
        // stored account the screen opens and the caller is not finished.
        String localAccount = KuUtil.getKuSdkAccountName(activity);
        String localPwd = KuUtil.getKuSdkAccountPwd(activity);
        String localloginToken = KuUtil.getKuSdkAccountLoginToken(activity);
        if (!TextUtils.isEmpty(localAccount) && !TextUtils.isEmpty(localPwd)) {
            boolean autoLogin = KuUtil.getAutoLogin(activity);
            if (autoLogin) {
                Log.d("test777", "2312");
                //直接进行token登录，并根据登录的返回数据跳转到哪里去。
                loginTokenRequest(activity, localloginToken, KuLoginType.LOGIN_KU_SDK, false);
            } else {
                Log.d("test777", "3312");
                //存在本地账号，但没有自动登录功能，跳转到登录界面
                Intent intent = new Intent(activity, KuLoginKuActivity.class);
                activity.startActivity(intent);
                if (finishActivity) {
                    activity.finish();
                }
            }
        } else {
            Log.d("test777", "4312");
            //没有本地账号，跳转到登录界面
            Intent intent = new Intent(activity, KuLoginKuActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Dialog version of openKuSdkLoginActivity: the same token-login test, but both other cases
     * show the login dialog fragment instead of starting an activity.
     */
    public void openKuSdkLoginDialog(Activity activity, boolean finishActivity) {

        String localAccount = KuUtil.getKuSdkAccountName(activity);
        String localPwd = KuUtil.getKuSdkAccountPwd(activity);
        String localloginToken = KuUtil.getKuSdkAccountLoginToken(activity);
        if (!TextUtils.isEmpty(localAccount) && !TextUtils.isEmpty(localPwd)) {
            boolean autoLogin = KuUtil.getAutoLogin(activity);
            if (autoLogin) {
                Log.d("test777", "2312");
                //直接进行token登录，并根据登录的返回数据跳转到哪里去。
                Log.e(TAG, "openKuSdkLoginDialog:loginToken");
                loginTokenRequest(activity, localloginToken, KuLoginType.LOGIN_KU_SDK, false);
            } else {
                //存在本地账号，但没有自动登录功能，弹出登录框
                MkDialogManage.getInstance().showLoginDialogFragment(activity);
            }
        } else {
            Log.d("test777", "4312");
            //没有本地账号，弹出登录框
            MkDialogManage.getInstance().showLoginDialogFragment(activity);
        }
    }


    /**
     * 游客登录，无本地游客账号时注册游客账号
     *
     * @param activity
     */
    public void loginGuest2(Activity activity) {
        // Logs in the stored guest, or registers one when the name or password is missing. When
        // the stored login user type is LOGIN_KU_SDK, which doAccountBind2 saves from the server
        // after a guest bind, the same credentials are sent as an SDK login. In both cases
        // loginviewType is true, so doLogin's recovery dialogs and auto-registration apply.
        String userId = KuUtil.getGuestUserId(activity);
        String userName = KuUtil.getGuestUserName(activity);
        String password = KuUtil.getGuestAccountPwd(activity);
        String loginToken = KuUtil.getGuestLoginToken(activity);
        int loginUserType = KuUtil.getloginUserType(activity);

        Log.d("test1211", userId+"***"+userName);
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            int bindState = KuUtil.getGuestAccountIsBind(activity);
            KuLocalAccountInfo account = new KuLocalAccountInfo();
            account.setUserId(userId);
            account.setAccountName(userName);
            account.setPassword(password);
            account.setLoginToken(loginToken);
            account.setLoginType(KuLoginType.LOGIN_KU_GUEST);
            account.setIsBind(bindState);
            if (loginUserType == KuLoginType.LOGIN_KU_SDK) {
                doLogin(activity, userName, password, KuLoginType.LOGIN_KU_SDK, true);
            } else {
                doLogin(activity, userName, password, KuLoginType.LOGIN_KU_GUEST, true);
            }

        } else {
            doGuestRegister(activity);
        }
    }

    public void loginFacebook2(Activity activity) {
        // Sends a token login as LOGIN_KU_FACEBOOK when the user ID, token and account ID read
        // here are non-empty; the auto-login setting does not change the call. Otherwise the
        // interactive Facebook login starts.
        String userId = KuUtil.getFacebookUserId(activity);
        String userName = KuUtil.getFacebookUserName(activity);
        String loginToken = KuUtil.getFacebookLoginToken(activity);
        String accountId = KuUtil.getFacebookAccountID(activity);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(accountId)) {
            int bindState = KuUtil.getFacebookAccountIsBind(activity);
            KuLocalAccountInfo account = new KuLocalAccountInfo();
            account.setUserId(userId);
            account.setAccountName(userName);
            account.setLoginToken(loginToken);
            account.setLoginType(KuLoginType.LOGIN_KU_FACEBOOK);
            account.setIsBind(bindState);
            account.setAccount(accountId);

            if (KuUtil.getAutoLogin(activity)) {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_FACEBOOK, false);
            } else {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_FACEBOOK, false);
            }
        } else {
            KuFbLoginShareManager.getInstance().login4Fb(activity);
        }
    }

    public void loginGoogle2(Activity activity) {
        // Sends a token login as LOGIN_KU_GOOGLE when all four stored Google values are non-empty,
        // whatever the auto-login setting; otherwise the interactive Google login starts.
        String userId = KuUtil.getGoogleUserId(activity);
        String userName = KuUtil.getGoogleUserName(activity);
        String loginToken = KuUtil.getGoogleLoginToken(activity);
        String accountId = KuUtil.getGoogleAccountID(activity);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(accountId)) {
            int bindState = KuUtil.getGoogleAccountIsBind(activity);
            KuLocalAccountInfo account = new KuLocalAccountInfo();
            account.setUserId(userId);
            account.setAccountName(userName);
            account.setLoginToken(loginToken);
            account.setLoginType(KuLoginType.LOGIN_KU_GOOGLE);
            account.setIsBind(bindState);
            account.setAccount(accountId);

            if (KuUtil.getAutoLogin(activity)) {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_GOOGLE, false);
            } else {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_GOOGLE, false);
            }
        } else {
            KuGoogleLoginManager.getInstance().login4Google(activity);
        }
    }

    public void loginTwitter2(Activity activity) {
        // Sends a token login as LOGIN_KU_TWITTER when all four values read here are non-empty,
        // whatever the auto-login setting; otherwise KuTwitterLoginShareManager starts its
        // interactive login.
        String userId = KuUtil.getGoogleUserId(activity);
        String userName = KuUtil.getGoogleUserName(activity);
        String loginToken = KuUtil.getGoogleLoginToken(activity);
        String accountId = KuUtil.getTwitterAccountID(activity);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(accountId)) {
            int bindState = KuUtil.getGoogleAccountIsBind(activity);
            KuLocalAccountInfo account = new KuLocalAccountInfo();
            account.setUserId(userId);
            account.setAccountName(userName);
            account.setLoginToken(loginToken);
            account.setLoginType(KuLoginType.LOGIN_KU_TWITTER);
            account.setIsBind(bindState);
            account.setAccount(accountId);

            if (KuUtil.getAutoLogin(activity)) {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_TWITTER, false);
            } else {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_TWITTER, false);
            }
        } else {
            KuTwitterLoginShareManager.getInstance().login4Tt(activity);
        }
    }

    public void loginLine2(Activity activity) {
        // Sends a token login as LOGIN_KU_LINE when all four stored Line values are non-empty,
        // whatever the auto-login setting; otherwise KuLineLoginManager starts its interactive
        // login.
        String userId = KuUtil.getLineAccountUserId(activity);
        String userName = KuUtil.getLineUserName(activity);
        String loginToken = KuUtil.getLineLoginToken(activity);
        String accountId = KuUtil.getLineAccountId(activity);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(accountId)) {
            int bindState = KuUtil.getLineAccountIsBind(activity);
            KuLocalAccountInfo account = new KuLocalAccountInfo();
            account.setUserId(userId);
            account.setAccountName(userName);
            account.setLoginToken(loginToken);
            account.setLoginType(KuLoginType.LOGIN_KU_LINE);
            account.setIsBind(bindState);
            account.setAccount(accountId);

            if (KuUtil.getAutoLogin(activity)) {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_LINE, false);
            } else {
                loginTokenRequest(activity, loginToken, KuLoginType.LOGIN_KU_LINE, false);
            }
        } else {
            KuLineLoginManager.getInstance().login4Line(activity);
        }
    }

    //-----------------------------------------------------  支付接口定义及实现
    private KuOrderInfo webOrderInfo;
    private KuPayInfo webPayInfo;
    private KuRoleInfo webRoleInfo;

    /**
     * All payments take the Google path, which adds the throttle and order creation.
     */
    public void doPay(Activity activity, KuPayInfo payParams, KuRoleInfo roleInfo) {
        doGooglePay(activity, payParams, roleInfo);
    }

    /**
     * Time in milliseconds of the last payment attempt that passed the throttle. It is static, so
     * it is shared by every caller in the process, and it starts at 0, which lets the first
     * attempt through.
     */
    private static long failTime;

    /**
     * 谷歌支付
     *
     * @param payParams
     * @param roleInfo
     */
    public void doGooglePay(final Activity activity, final KuPayInfo payParams, final KuRoleInfo roleInfo) {
        //500毫秒内避免重复支付
        if (System.currentTimeMillis() - failTime > 500) {
            // Worked example: an attempt at 1,000 ms is accepted and stores 1,000. One at 1,300 ms
            // is only 300 ms later, not over 500, so it is refused with code 14002 and failTime
            // stays 1,000. One at 1,501 ms is accepted again. A refused attempt does not move the
            // window.
            failTime = System.currentTimeMillis();
            // 发起交易
            KuEventTrackingManager.getInstance().trackEvent(activity, "client_iap", null);
            // The IAP event is tracked for every accepted attempt, including ones whose order
            // later fails.
            this.createOrder(activity, payParams, roleInfo);
        } else {
            String msg = KuUtil.getReflectResString(activity, "ku_game_pay_frequent_time_tip");

            KuUtil.showTip(activity, msg);
            this.onPayFailed(activity, 14002, msg);
        }
    }


    /**
     * 创建订单
     *
     * @param payParams
     * @param roleInfo
     */
    private void createOrder(final Activity activity, final KuPayInfo payParams, final KuRoleInfo roleInfo) {
        //检查是否登录
        if (KuUtil.usersLoginTokenIsEmpty()) {
            // Without a login token the user sees only a tip, and the game gets no onPayFailed.
            KuUtil.showTip(activity, "暂未登陆，不能使用充值功能！");
            KuLog.e("createOrder 未获取登录数据，请确认是否已经登录");
            return;
        }
        //向服务端请求订单信息
        KuRequestManager.getInstance().callCreateOrderRequest(activity, payParams, roleInfo, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                // The response must carry a customData map even on errors, because it is read
                // before iCode is checked. A non-empty "ou" value sends the order to the
                // KuTpPluginFactory page. An empty or absent one sends it to Google Pay; an absent
                // one is turned into "null" by String.valueOf.
                String url = String.valueOf(customData.get("ou"));
                if (!url.equals("") && !url.equals("null")) {
                    if (iCode == 0) {
                        // 支付通道逻辑
                        String orderUrl = String.valueOf(customData.get("ou"));
                        String orderId = String.valueOf(customData.get("orderId"));

                        if (TextUtils.isEmpty(orderUrl)) {
                            KuUtil.showTip(activity, "支付地址为空 请联系GM解决！");
                            return;
                        }

                        String goodsName = payParams.getGoodsName();
                        String goodsDesc = payParams.getGoodsDesc();
                        String goodsId = payParams.getGoodsId();
                        String cpNotifyUrl = payParams.getCpNotifyUrl();
                        String cpExt = payParams.getCpExt();
                        int isSandbox = payParams.getIsSandbox();
                        int payType = payParams.getPayType();
                        int payStoneNum = payParams.getPayStone();
                        int payRmb = payParams.getPayMoney();
                        int rate = payParams.getExchangeGoldRate();

                        // The order is kept in webOrderInfo so that a later onWebGooglePay call
                        // can pay for it with a Google product ID.
                        webOrderInfo = new KuOrderInfo(goodsName, goodsDesc, goodsId, orderId, cpNotifyUrl, cpExt, isSandbox, payType, payStoneNum, payRmb, rate);

                        KuTpPluginFactory.getInstance().openTp(activity, iCode, sMsg, orderUrl);

                    } else {
                        KuUtil.showTip(activity, sMsg);
                        onPayFailed(activity, 14002, sMsg);
                    }
                } else {
                    if (iCode == 0) {
                        //获取数据，进入谷歌支付中
                        String goodsName = payParams.getGoodsName();
                        String goodsDesc = payParams.getGoodsDesc();
                        String goodsId = payParams.getGoodsId();
                        String cpNotifyUrl = payParams.getCpNotifyUrl();
                        String cpExt = payParams.getCpExt();
                        int isSandbox = payParams.getIsSandbox();
                        int payType = payParams.getPayType();
                        int payStoneNum = payParams.getPayStone();
                        int payRmb = payParams.getPayMoney();
                        int rate = payParams.getExchangeGoldRate();
                        String orderId = String.valueOf(customData.get("orderId"));

                        KuOrderInfo orderInfo = new KuOrderInfo(goodsName, goodsDesc, goodsId, orderId, cpNotifyUrl, cpExt, isSandbox, payType, payStoneNum, payRmb, rate);
                        KuLog.i(orderInfo.toString());
                        KuLog.i(roleInfo.toString());
                        // Google Pay receives the current session's user ID and the goods ID from
                        // the game's pay parameters; roleInfo must be non-null, since it is logged
                        // just above.
                        KuGooglePayManager.getInstance().googlePay(activity, KuLocalSaveManager.getInstance().getKuApiLoginInfo().getUserId(), orderInfo.getGoodsId(), orderInfo);

                    } else {
                        KuUtil.showTip(activity, sMsg);
                        onPayFailed(activity, 14002, sMsg);
                    }
                }
            }
        });
    }

    /**
     * Reported as PAY_GOOGLE whichever route the order took. The warning says the server
     * notification, not this callback, decides the real payment state.
     */
    public void onPayFailed(Activity activity, int iCode, String sMsg) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onPayFailed(KuPayType.PAY_GOOGLE, iCode, sMsg);
        }
        KuLog.w("注意！！！该回调仅供CP进行更新UI的处理，具体支付状态以后端的回调通知为准！！！");
    }

    /**
     * Also tracks a "purchase" event, even when no game listener is set.
     */
    public void onPaySuccess(Activity activity) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onPaySuccess(KuPayType.PAY_GOOGLE);
        }
        KuEventTrackingManager.getInstance().trackEvent(activity, "purchase", null);
        KuLog.w("注意！！！该回调仅供CP进行更新UI的处理，具体支付状态以后端的回调通知为准！！！");

    }


    /**
     * 清楚上一次登录方式
     *
     * @param activity
     */
    public void clearLastLoginTypeTag(Activity activity) {
        // Resets the stored last login type to LOGIN_KU_UNKNOWN.
        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_UNKNOWN);
    }


    //-----------------------------------------------------  DB数据库相关操作
    private void initAccountDB(Activity activity) {

        // Called by initMiku and doInitSdkSplash before any account read or write in this class.
        KuSdkDBHelper.getInstance().initDB(activity);
    }

    private void insertOrUpdateDbAccountInfo(Activity activity, String userId, String accountName, String loginToken, String password, int loginMode, int isBind, String account) {
        // Skips the write when the user ID, name or token is empty; the password may be empty.
        // Values built with String.valueOf arrive as "null" when a key is missing, and they pass
        // this test.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(loginToken)) {
            KuLog.d("DbAccount ku_game_account保存账号信息失败，用户名或者密码为空");
            return;
        }
        KuSdkDBHelper.getInstance().insertOrUpdate(activity, userId, accountName, loginToken, password, loginMode, isBind, account);
    }

    /**
     * Builds the row from a login or bind response, with isBind defaulting to 2 when absent. Guest
     * rows take the stored guest password, and SDK rows take the stored SDK password with isBind
     * forced to 1. Google, Facebook and Line rows take the stored platform account ID, while other
     * types such as Twitter get an empty password and account ID. Example: an SDK login with
     * isBind 0 in the response is stored with isBind 1.
     */
    private void insertOrUpdateDbAccountInfo(Activity activity, int loginMode, Map<String, Object> customData) {
        String userId = String.valueOf(customData.get("userId"));
        String userName = String.valueOf(customData.get("username"));
        String loginToken = String.valueOf(customData.get("loginToken"));
        int isBind = 2;
        if (customData.containsKey("isBind")) {
            isBind = (int) customData.get("isBind");
        }
        String accountPassword = "";
        String accountId = "";
        if (loginMode == KuLoginType.LOGIN_KU_GUEST) {
            accountPassword = KuUtil.getGuestAccountPwd(activity);
        } else if (loginMode == KuLoginType.LOGIN_KU_SDK) {
            accountPassword = KuUtil.getKuSdkAccountPwd(activity);
            isBind = 1;
        } else if (loginMode == KuLoginType.LOGIN_KU_GOOGLE) {
            accountId = KuUtil.getGoogleAccountID(activity);
        } else if (loginMode == KuLoginType.LOGIN_KU_FACEBOOK) {
            accountId = KuUtil.getFacebookAccountID(activity);
        } else if (loginMode == KuLoginType.LOGIN_KU_LINE) {
            accountId = KuUtil.getLineAccountId(activity);
        }

        insertOrUpdateDbAccountInfo(activity, userId, userName, loginToken, accountPassword, loginMode, isBind, accountId);
    }

    /**
     * Prefers the account column of this user's database row, even when it is empty. Only when
     * there is no row does it fall back to the Google, Facebook or Line preference record; other
     * types get "".
     */
    private String getThirdAccountId(Activity activity, String userId, int userType) {
        KuLocalAccountInfo localAccount = getLocalAccountInfo4UserId(activity, userId);
        if (localAccount != null) {
            return localAccount.getAccount();
        } else {
            if (userType == KuLoginType.LOGIN_KU_GOOGLE) {
                return KuUtil.getGoogleAccountID(activity);
            } else if (userType == KuLoginType.LOGIN_KU_FACEBOOK) {
                return KuUtil.getFacebookAccountID(activity);
            } else if (userType == KuLoginType.LOGIN_KU_LINE) {
                return KuUtil.getLineAccountId(activity);
            } else {
                return "";
            }
        }
    }


    /**
     * 删除数据库账号
     *
     * @param activity
     * @param localUserId
     */
    public static void deleteLocalAccountInfo(Activity activity, String localUserId) {
        // Rows live in the "ku_game_account" table. An empty ID only logs, and the success log is
        // written without checking the helper's result.
        if (!TextUtils.isEmpty(localUserId)) {
            KuSdkDBHelper.getInstance().deleteAccountInfo(activity, "ku_game_account", localUserId);
            KuLog.d("DbAccount 删除账号成功:" + localUserId);
        } else {
            KuLog.d("DbAccount 删除账号失败:" + localUserId);
        }
    }

    /**
     * 从数据库获取保存的所有账号信息
     *
     * @return
     */
    public ArrayList<KuLocalAccountInfo> getAllLocalAccountInfo(Activity activity) {
        // Returns every row of the "ku_game_account" table.
        return KuSdkDBHelper.getInstance().getAllDBAccountInfos(activity, "ku_game_account");
    }

    /**
     * 根据userId获取本地账号
     *
     * @param activity
     * @param userId
     * @return
     */
    public KuLocalAccountInfo getLocalAccountInfo4UserId(Activity activity, String userId) {
        // Loads all rows and returns the first whose user ID matches, or null if none does. userId
        // must be non-null, since equals is called on it.
        ArrayList<KuLocalAccountInfo> accounts = this.getAllLocalAccountInfo(activity);
        for (KuLocalAccountInfo account : accounts) {
            if (userId.equals(account.getUserId())) {
                return account;
            }
        }
        return null;
    }

    // -----------------------------------------------------  分享接口定义及实现
    public void openFacebookShareLink(Activity activity, String url, String method) {

        KuFbLoginShareManager.getInstance().shareLink(activity, url, method);
    }

    public void openAiHelp(Activity activity, String key) {
        // Forwards the key to KuAihelpManager.trackEvent.
        KuAihelpManager.getInstance().trackEvent(activity, key);
    }

    public void deleteAccount(final Activity activity) {
        // On success, this removes the database row for the stored guest ID, resets the last login
        // type and blanks the guest record with bind state 0. It then runs onLogout, which
        // notifies the game. A failed request does nothing.
        KuRequestManager.getInstance().callDeleteAccountRequest(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    KuWorkManager.deleteLocalAccountInfo(activity, KuUtil.getGuestUserId(activity));
                    KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_UNKNOWN);
                    //清空本地游客账号
                    KuUtil.setGuestAccount(activity, "", "", "", "", 0);
                    KuWorkManager.getInstance().onLogout(activity);
                }
            }
        });
    }

    public void openTwitterShareLink(Activity activity, String url, String method) {
        Log.d("test", "twittershare");
        KuTwitterLoginShareManager.getInstance().shareLink(activity, url, method);
    }

    public void openFacebookSharePhoto(Activity activity, String url) {
        KuFbLoginShareManager.getInstance().sharePhoto(activity, url);
    }


    /**
     * Routes a share result to onShareSuccess or onShareFailed, which report it to the game under
     * the caller's key.
     */
    public void onFacebookShareCallback(String callbackKey, boolean isSuccess, String msg) {
        if (isSuccess) {
            this.onShareSuccess(callbackKey, msg);
        } else {
            this.onShareFailed(callbackKey, msg);
        }
    }

    public void onShareSuccess(String callbackKey, String msg) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onCallExtMethodResult(callbackKey, true, msg);
        }
    }

    public void onShareFailed(String callbackKey, String msg) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onCallExtMethodResult(callbackKey, false, msg);
        }
    }

    public void doShareFaceBook(Activity activity, IKuRequestCallback callback) {
        KuRequestManager.getInstance().callFBShareRequest(activity, callback);
    }

    //-----------------------------------------------------  上报数据接口定义及实现
    public void sendReportDataSplash(final Activity activity, final KuGameSplashListener splashListener) {
        // On a first install, the splash listener gets no callback from this method; otherwise
        // onInitSuccess fires straight away.
        boolean is4first = KuLocalSaveManager.getInstance().isFirstInstall();
        if (is4first) {
            //首次安装时只计算距上次上报的秒数，不回调
            long elapsedSeconds = (System.currentTimeMillis() - KuLocalSaveManager.getInstance().getLastReportTime()) / 1000;
        } else {
            splashListener.onInitSuccess();
        }
    }

    public void onWebGooglePay(Activity activity, String googleId) {
        // Pays for the order saved by createOrder's plugin path, using the product ID supplied by
        // the caller. Before any such order exists, webOrderInfo is null and that null is passed
        // on.
        KuGooglePayManager.getInstance().googlePay(activity, KuLocalSaveManager.getInstance().getKuApiLoginInfo().getUserId(), googleId, this.webOrderInfo);
    }

    /**
     * 上报数据定义及实现
     *
     * @param activity
     * @param reportType
     * @param ext1
     * @param ext2
     */
    public void sendReportData(final Activity activity, final int reportType, String ext1, String ext2) {
        // Sends a report with the stored costTime, read as an int with 0 as the default. Only a
        // successful report saves the type as the last report and resets costTime to 0; a failed
        // one leaves costTime as stored, so the next report carries it. Report types at or past
        // KU_ACTION_NOVICE_GUIDE_FINISH also cancel the shared timer, so this check relies on the
        // report type constants rising in order.
        final int lastReportType = (int) KuSharedPreferencesUtil.getParam(activity, "lastReportActionType", KuReportType.KU_ACTION_SHOW_SPLASH);
        int costTime = (int) KuSharedPreferencesUtil.getParam(activity, "costTime", 0);
        KuLog.d("报送点位 actionType:" + reportType + ",costTime:" + costTime);
        KuRequestManager.getInstance().callReportDataRequest(activity, reportType, String.valueOf(costTime), ext1, ext2, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                if (iCode == 0) {
                    KuSharedPreferencesUtil.setParam(activity, "lastReportActionType", reportType);
                    KuSharedPreferencesUtil.setParam(activity, "costTime", 0);
                    if (reportType >= KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH) {
                        //取消计时器
                        TimerUtil.getInstance().cancelTimer();
                    }
                    KuLog.d("上报成功:" + "actionType--" + reportType);
                } else {
                    KuLog.d("上报失败:" + "actionType--" + reportType);
                }

            }
        });
    }

    /**
     * The token is captured by the callback, and the result is only logged, whatever the code.
     */
    public void sendPushToken(Activity activity, String token) {
        KuRequestManager.getInstance().callPushTokentRequest(activity, token, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int iCode, String sMsg, Map<String, Object> customData) {
                Log.d("test555", "pushtokensuccess" + token);
            }
        });
    }

    // -----------------------------------------------------  SDK 内部日志接口
    private void printInfo(String msg) {
        // Prefixes SDK log lines with "KuGame ".
        KuLog.i("KuGame " + msg);
    }

    private void doInitSdk4Splash(final Activity activity) {
    }
}
