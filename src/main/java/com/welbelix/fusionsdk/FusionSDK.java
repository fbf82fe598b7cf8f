/*
 * Singleton entry point the game calls for login, logout, payment, exit, role data, the floating
 * view and the user centre; each call is routed to the channel adapter inherited as _adapter. init
 * must run first. It loads the SDK config, creates the adapter through AdapterManager, stores the
 * init params, listener and language in UsLocalSaveHelper and starts tracking. It then requests
 * the device ID behind a loading dialog, and only in that callback sends open-app statistics and
 * calls the adapter's initSDK. Later calls read shared state from UsLocalSaveHelper and
 * FusionConfigParamsHelper, post adapter work to the UI thread with runOnUiThread, and do nothing
 * while _adapter is null.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsHuaWeiProductInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.BaseAdapterHelper;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.SdkGoogleADIDHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IDeviceIDRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionSDK;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.payment.FusionPayManagament;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.BiTrackingUtil;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingIOUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK聚合-插件层单例化
 */
public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

    // 声明为私有，防止外部生成实例
    private static FusionSDK instance = new FusionSDK();

    //华为商品信息
    private List<FsHuaWeiProductInfo> productInfoList;

    /**
     * 构造函数
     */
    private FusionSDK() {
        super();
    }

    /**
     * 暴露的实例，内部初始化
     *
     * @return
     */
    public static FusionSDK getInstance() {
        // The field initializer already fills instance, so this normally returns that one shared
        // object; the branch only creates it when the field is null.
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    /**
     * 显示错误信息
     *
     * @param content
     */
    private static void showErrorTip(Context context, String content) {
        // The context is cast to Activity, so callers must pass an Activity; every caller in this
        // class does.
        MkUtil.showTip((Activity) context, content);
    }

    public void trackEvent(Activity activity, String abilityEventName, String extraData) {
        MkLog.i("FusionSDK trackEvent");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                // The BI event is sent on the UI thread, but only once init has produced an
                // adapter; before that the event is dropped without any log.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        BiTrackingUtil.getInstance().sendBiData(activity, abilityEventName, extraData);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusionsendbidata exception=" + e.getMessage(), e);
        }
    }

    @Override
    public void init(final Activity activity, FsInitParams fsInitParams, final FusionSDKListener usListener) {
        MkLog.i("FusionSDK init");

        // Each failure path in init reports to BI through sendOpenToSdkInit with its own phylum
        // code: 112 when the config is missing, and 113 when adapter creation fails or setup
        // throws. The success path ends with 122 in jhSdkInitEnd. By the time this branch runs,
        // the listener has already received onInitFailed inside checkLoadFusionConfig.
        if (!checkLoadFusionConfig(activity, usListener)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phylum", "112");
                jsonObject.put("classfield", "");
                BiTrackingUtil.getInstance().sendOpenToSdkInit(activity, "checkLoadFusionConfig", jsonObject.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            return;
        }
        // This replaces any adapter left by an earlier init call. If it returns null, _adapter
        // stays null and every later forwarding method does nothing.
        _adapter = AdapterManager.initAdapter(activity);
        if (_adapter == null) {
            MkLog.e("初始化SDK适配器失败");
            showErrorTip(activity, "初始化SDK适配器失败");
            doUsListenerFailed(usListener, "初始化SDK适配器失败");

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phylum", "113");
                jsonObject.put("classfield", "");
                BiTrackingUtil.getInstance().sendOpenToSdkInit(activity, "initAdapter", jsonObject.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            return;
        }
        try {
            // Params and listener are stored in the shared helper first, so later steps can read
            // them from there instead of taking them as arguments.
            UsLocalSaveHelper.getInstance().setUsInitParams(fsInitParams);
            UsLocalSaveHelper.getInstance().setUsListener(usListener);
            //初始化trackingio
            initTrackingIO(activity);
            // The language KuUtil reports for the activity is preferred; when that is null or
            // empty, the device settings language is used instead.
            if (!TextUtils.isEmpty(KuUtil.getLanaguage(activity)) && !KuUtil.getLanaguage(activity).equals("")) {
                UsLocalSaveHelper.getInstance().setCurrentLanguage(KuUtil.getLanaguage(activity));
            } else {
                UsLocalSaveHelper.getInstance().setCurrentLanguage(MkUtil.getSettingsLanguage(activity));
            }
            //设置聚合GUID
            UsStatUtil.setMkClientUUID(activity);
            //先设置一次activity,不然第一次登录可能会传null
            _adapter.setAppActivity(activity);
            //设置默认方向
            boolean isLandScape = MkUtil.isLandScape(activity);
            // Orientation is sampled once from the activity here; any later change has to go
            // through setIsLandScape.
            _adapter.setIsLandScape(isLandScape);
            //获取GAD并返回ID
            String message = ResourceString.getString("fs_common_tip");
            // The dialog stays up until the device-ID callback fires, and the callback dismisses
            // it whether or not the lookup succeeded. The isSuccess, os and id values are not used
            // here.
            LoadingProgressDialog.getInstance().showProgressDialog(activity, message);
            SdkGoogleADIDHelper.getInstance().initDevice(activity, new IDeviceIDRequestCallback() {
                @Override
                public void onRequestCallback(boolean isSuccess, String os, String id) {
                    LoadingProgressDialog.getInstance().disProgressDialog();
                    // Adapter initialization continues only from this callback, so if initDevice
                    // never calls back, initSDK and jhSdkInitEnd never run.
                    handleFsFacNoPermission(activity, _adapter);
                }
            });
        } catch (Exception e) {
            // Any exception during setup sends the exception message to the listener with code
            // 21001 and sends phylum 113 with actionStatus 2 to BI. The adapter created above
            // stays in _adapter.
            MkLog.e("fusioninit exception=" + e.getMessage(), e);
            showErrorTip(activity, "初始化聚合SDK失败");
            doUsListenerFailed(usListener, e.getMessage());

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phylum", "113");
                jsonObject.put("classfield", "");
                jsonObject.put("actionStatus", "2");
                jsonObject.put("actionMsg", e.getMessage());
                BiTrackingUtil.getInstance().sendOpenToSdkInit(activity, "initAdapterException", jsonObject.toString());
            } catch (Throwable t) {
                throw new RuntimeException(e);
            }

        }
    }

    private void initThirdComponents(Context context, String sdkName) {
        ThirdComponentsUtil.getInstance().init(context, sdkName);
    }

    /**
     * Parses the same JSON that getProductsJson returns unparsed, each element as productClass.
     */
    public <T> List<T> getProducts(Activity activity, Class<T> productClass) {
        Gson gson = new Gson();
        // TypeToken builds List<productClass> at runtime so that Gson creates elements of that
        // class rather than generic maps. If the product JSON is null, Gson returns null.
        Type listType = TypeToken.getParameterized(List.class, productClass).getType();
        return gson.fromJson(MkUtil.getproductlist(activity), listType);
    }

    public String getProductsJson(Activity activity) {
        return MkUtil.getproductlist(activity);
    }

    private void handleFsFacNoPermission(final Activity activity, final IAdapter adapter) {
        try {
            // Open-app statistics are sent on whatever thread runs the device-ID callback, before
            // adapter init is posted to the UI thread.
            sendBiData4OpenApp(activity);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // initSDK and the 122 end event run together. When the caller is already on
                    // the UI thread, runOnUiThread runs this at once, so its exceptions reach the
                    // catch below; otherwise they are raised later on the UI thread, outside that
                    // catch.
                    adapter.initSDK(activity);
                    jhSdkInitEnd(activity);
                }
            });
        } catch (Throwable e) {
            // A failure here is only reported to BI as phylum 114 with its message; the listener
            // is not told.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phylum", "114");
                jsonObject.put("classfield", "");
                jsonObject.put("actionStatus", "2");
                jsonObject.put("actionMsg", e.getMessage());
                BiTrackingUtil.getInstance().sendOpenToSdkInit(activity, "handleFsFacNoPermissionException", jsonObject.toString());
            } catch (JSONException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    public void jhSdkInitEnd(Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phylum", "122");
            jsonObject.put("classfield", "");
            BiTrackingUtil.getInstance().sendOpenToSdkInit(activity, "jhSdkInitEnd", jsonObject.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 调用失败后，将失败信息传递回游戏
     *
     * @param usListener
     * @param failMsg
     */
    private void doUsListenerFailed(FusionSDKListener usListener, String failMsg) {
        //如果接口调用失败则发送到用户传入的回调函数
        if (usListener != null) {
            // Every failure reported this way passes the same first two arguments, 1 and 21001, so
            // a listener can tell failures apart only by their message.
            usListener.onInitFailed(1, 21001, failMsg);
        }
    }

    /**
     * 检查加载聚合sdk配置文件
     *
     * @param context
     * @param usListener
     * @return
     */
    private boolean checkLoadFusionConfig(Activity context, FusionSDKListener usListener) {
        // On a false result the tip is shown and onInitFailed is called; init then sends phylum
        // 112 and returns before any adapter exists.
        boolean result = FusionConfigParamsHelper.getInstance().setFusionConfig(context);
        if (!result) {
            showErrorTip(context, "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!");
            doUsListenerFailed(usListener, "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!");
        }
        return result;
    }

    /**
     * 初始化TRACKINGIO
     *
     * @param activity
     */
    private void initTrackingIO(Activity activity) {
        // Both keys come from the loaded config. An empty app key skips tracking setup entirely,
        // and an empty channel id falls back to the SDK name as the channel.
        String appkey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_appkey");
        String trackingioChanelid = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_channelid");
        if (TextUtils.isEmpty(appkey)) {
            MkLog.d("AppKey为空 不进行热云SDK初始化 ");
            return;
        }
        TrackingIOUtil.TIInitTrackingIO(activity, appkey, TextUtils.isEmpty(trackingioChanelid) ? FusionConfigParamsHelper.getInstance().getSDKName() : trackingioChanelid);
    }

    private void sendBiData4OpenApp(final Activity mActivity) {
        //发oa
        if (MkUtil.getIsFirstOpenAppTag(mActivity)) {
            BiTrackingUtil.getInstance().sendOpenApp4Fs(mActivity);
        }
        //发送OpenApp 4SA统计
        BiTrackingUtil.getInstance().sendOpenApp4SA(mActivity);

    }

    /**
     * 登录聚合SDK
     *
     * @param context
     */
    @Override
    public void login(final Activity context) {
        MkLog.i("FusionSDK login");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                // The adapter is given the current activity before login runs, so a login started
                // from a different activity than the one init used still targets the caller's
                // activity.
                _adapter.setAppActivity(context);
                final String platformName = FusionConfigParamsHelper.getInstance().getSDKName();
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        // If the user has logged out earlier, this call becomes an account switch.
                        // Otherwise it is a first login, and the first-login-page event is sent
                        // before the adapter's login.
                        if (UsLocalSaveHelper.getInstance().isLogoutState()) {
                            _adapter.switchLogin(context, platformName);
                        } else {
                            BiTrackingUtil.getInstance().sendFirstLoginPage4Fs(context);
                            _adapter.login(context, platformName);
                        }
                    }
                });
                // This event is sent on the calling thread right after posting, so it can be
                // recorded before the posted login has run. The catch sends the same page event
                // with the exception message instead.
                BiTrackingUtil.getInstance().sendLoginPage4Fs(context);
            }
        } catch (Exception e) {
            BiTrackingUtil.getInstance().sendLoginPage4Fs(context, e.getMessage());
            MkLog.e("fusionlogin exception=" + e.getMessage(), e);
            // The exception is always logged, but the tip is shown only when the shared helper
            // enables error tips.
            if (UsLocalSaveHelper.getInstance().isShowErrTip())
                showErrorTip(context, "登录聚合SDK失败，" + e.getMessage());
        }
    }

    /**
     * 切换聚合SDK账号
     *
     * @param context
     */
    @Override
    public void logout(final Activity context) {
        MkLog.i("FusionSDK logout");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        _adapter.logout(context);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusionlogout exception=" + e.getMessage(), e);
            if (UsLocalSaveHelper.getInstance().isShowErrTip())
                showErrorTip(context, "切换聚合SDK账号失败，" + e.getMessage());
        }
    }

    @Override
    public void pay(final Activity context, final FsPayParams fsPayParams) {
        MkLog.i("FusionSDK pay");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                // Pay params are stored and the role saved by the last submitGameData is read
                // before posting. The payment then goes through FusionPayManagament with the
                // config SDK name, but still only once an adapter exists.
                UsLocalSaveHelper.getInstance().setUsPayParams(fsPayParams);
                final String platformName = FusionConfigParamsHelper.getInstance().getSDKName();
                final GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        FusionPayManagament.fusionSDKPay(context, platformName, fsPayParams, gameRoleInfo);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusionpay exception=" + e.getMessage(), e);
            if (UsLocalSaveHelper.getInstance().isShowErrTip())
                showErrorTip(context, "聚合SDK充值失败，" + e.getMessage());
        }
    }

    @Override
    public void exit(final Activity context) {
        MkLog.i("FusionSDK exit");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        _adapter.exit(context);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusionexit exception=" + e.getMessage(), e);
            if (UsLocalSaveHelper.getInstance().isShowErrTip())
                showErrorTip(context, "聚合SDK退出游戏失败，" + e.getMessage());
        }
    }

    public void setIsLandScape(boolean is_LandScape) {
        //adapter不为空则调用插件层
        if (_adapter != null) {
            // Calls made before init are dropped, so the orientation sampled during init applies
            // until this is called afterwards.
            _adapter.setIsLandScape(is_LandScape);
        }
    }

    public boolean isShowExitDialog() {
        // Returns false before init; otherwise the adapter decides.
        if (_adapter != null) {
            return _adapter.isShowExitDialog();
        }
        return false;
    }

    public boolean isSupportMethod(String fieldName) {
        if (_adapter != null) {
            return _adapter.isSupportMethod(fieldName);
        } else {
            // Without an adapter, only the name zxing counts as supported and any other name
            // returns false. fieldName must not be null, because equals is called on it.
            if (fieldName.equals("zxing")) {
                return true;
            }
        }
        return false;
    }


    @Override
    public String getSdkName() {
        if (_adapter != null) {
            // The name comes from the adapter, not from the config SDK name that login and pay
            // pass on; it is null before init.
            return _adapter.getSdkName();
        }
        return null;
    }


    public String getFsConfig(String key) {
        // The value is read straight from the config helper and needs no adapter.
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    public void callExtMethod(final Activity activity, final String methodName, final Object... paramObjects) {
        MkLog.i("FusionSDK callExtMethod, methodName=" + methodName + ", paramObjects：" + MkUtil.getExtPatamObjectsStr(paramObjects));
        try {
            // In debug mode the tip reports success as soon as the call is made, before the
            // adapter has run the method, and even when no adapter exists.
            if (MkUtil.getFusionSDKIsDebug()) {
                MkUtil.showTip(activity, "调用扩展方法=" + methodName + ", 成功");
            }
            //adapter不为空则调用插件层
            if (_adapter != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // paramObjects is passed through unchanged; MkUtil only formats it for the
                        // log line.
                        _adapter.callExtMethod(activity, methodName, paramObjects);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusion ExtMethod exception=" + e.getMessage(), e);
        }
    }


    @Override
    public String getExtrasConfig(String key) {
        if (_adapter != null) {
            return _adapter.getExtrasConfig(key);
        }
        return null;
    }

    @Override
    public void submitGameData(final Activity activity, final String roleInfoName, final String extraData) {
        MkLog.i("FusionSDK submitGameData");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // roleInfoName 角色信息 JSON

                        //保存提交的角色数据
                        GameRoleInfo gameRoleInfo = GameRoleInfo.getInstance(roleInfoName, extraData);
                        UsLocalSaveHelper.getInstance().setUsGameRoleInfo(gameRoleInfo);
                        //提交角色数据
                        _adapter.submitGameRoleInfo(activity, gameRoleInfo);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusionsub exception=" + e.getMessage(), e);
        }
    }

    @Override
    public void showFloatView(final Activity context, final boolean isShow) {
        MkLog.i("FusionSDK showFloatView");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        _adapter.showFloatView(context, isShow);
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusion showfloatview exception=" + e.getMessage(), e);
            if (UsLocalSaveHelper.getInstance().isShowErrTip())
                showErrorTip(context, "显示聚合SDK悬浮框失败，" + e.getMessage());
        }
    }

    @Override
    public void reportExceptionData(Activity activity, String tag, String message, String stacktrace) {
        MkLog.i("FusionSDK reportExceptionData");
        try {
            //上报异常
            BaseAdapterHelper.reportExceptionData4Bugly(activity, tag, message, stacktrace);
        } catch (Exception e) {
            MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
        }
    }

    @Override
    public void reportExceptionUserData(Activity activity, String uid, String rid) {
        MkLog.i("FusionSDK reportExceptionUserData");
        try {
            //上报异常用户数据
            BaseAdapterHelper.reportExceptionUserData4Bugly(activity, uid, rid);
        } catch (Exception e) {
            MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
        }
    }

    @Override
    @Deprecated
    public void sendBiData(final Activity activity, final String abilityEventName, final String extraData) {
        // JSON {"Key":"Value"}
        MkLog.i("FusionSDK sendBiData");
        try {
            //adapter不为空则调用插件层
            if (_adapter != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        } catch (Exception e) {
            MkLog.e("fusionsendbidata exception=" + e.getMessage(), e);
        }
    }

    @Override
    public boolean isShowUserCenter() {
        // False before init; otherwise the adapter's answer.
        return _adapter != null && _adapter.isShowUserCenter();
    }

    @Override
    public void showUserCenter(final Activity activity, final boolean isShow) {
        //adapter不为空则调用插件层
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    _adapter.showUserCenter(activity, isShow);
                }
            });
        }
    }

    @Override
    public ChannelUserInfo getChannelUserInfo() {
        if (_adapter != null) {
            return _adapter.getChannelUserInfo();
        }
        return null;
    }

    @Override
    public boolean isShowLogoutButton() {
        if (_adapter != null) {
            return _adapter.isShowLogoutButton();
        }
        return false;
    }

    public Context attachBaseContext(Context base) {
        try {
            if (_adapter != null) {
                // The adapter may wrap the base context. A null result, an exception or the
                // absence of an adapter all fall back to returning base unchanged.
                Context context = _adapter.attachBaseContext(base);
                if (context != null) {
                    return context;
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return base;
    }

    @Override
    public Application getApplication() {
        //全局获取application
        return UsLocalSaveHelper.getInstance().getFsApplication();
    }

    @Override
    public Context getApplicationContext() {
        // Both application accessors read from UsLocalSaveHelper rather than the adapter, so they
        // do not depend on _adapter being set.
        return UsLocalSaveHelper.getInstance().getFsApplicationContext();
    }

    /**
     * 获取SDK版本号
     *
     * @return
     */
    public static String getVersion() {
        // The version is a fixed literal, independent of the config and the adapter.
        return "1.8.8";
    }

}
