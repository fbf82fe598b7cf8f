/*
 * Base for SDK requests that builds the common request payload and forwards every outcome to an
 * IKuRequestCallback. getDataMap fills a HashMap with device, app, advertising-ID and timestamp
 * fields, then calls the abstract setDataMap so each subclass can add or overwrite fields for its
 * own request. Results from the parent arrive in onApiRequestCallback and are passed on unchanged,
 * and a cancelled network error is reported as code 10001 with the net-failed text.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.util.Log;

import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuMD5Util;
import com.jz.overseasdk.util.KuUsStatUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.KudeviceUtil;
import com.jz.overseasdk.util.DataStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * SDK 发送网络请求的回调
 *
 */
public abstract class ApiKuSdkRequestCallback extends ApiKuRequestCallback {

    private final static String TAG = "ApiKuSdkRequestCallback";

    /**
     * A separate copy of the activity, because the parent keeps its own in a private field;
     * getDataMap reads device details through it.
     */
    private Activity context;
    /**
     * May be null, in which case results and cancellations are dropped without notice.
     */
    private IKuRequestCallback fusionRequestCallback;

    public abstract void setDataMap(KuInitInfo initInfo, HashMap<String, Object> map) throws JSONException;

    public ApiKuSdkRequestCallback(Activity context, String waitingDialogTipStr, IKuRequestCallback fusionRequestCallback) {
        super(context, waitingDialogTipStr);
        this.context = context;
        this.fusionRequestCallback = fusionRequestCallback;
    }

    public ApiKuSdkRequestCallback(Activity context, IKuRequestCallback fusionRequestCallback) {
        super(context);
        this.context = context;
        this.fusionRequestCallback = fusionRequestCallback;
    }

    /**
     * 取消网络
     */
    @Override
    public void onNetErrCancelCallback() {
        // Reached when the reconnect mode is none or the user presses cancel; reports code 10001
        // with a null map.
        KuLog.e("玩家取消了网络操作");
        if(null != fusionRequestCallback) {
            String request_msg_net_failed = kuReflectResourceUtil.getResApkString("ku_msg_request_net_failed");
            fusionRequestCallback.onFusionSDKRequestCallback(10001, request_msg_net_failed, null);
        }
    }

    @Override
    public HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo) throws JSONException {
        // A put with an existing key replaces the earlier value, and setDataMap runs last, so a
        // subclass can override any default set here.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("methodRandom", KuUtil.randomString(11));
        map.put("mobileDevice", KudeviceUtil.getModel());
        map.put("accessNetwork", KudeviceUtil.getCarriers(context));
        map.put("systemOs", KudeviceUtil.getSDKVersion());
        map.put("resolution", KuUtil.getApiResolutionStr(context));
        map.put("versionSDK", KuConstant.GAME_SDK_VERSION);
        map.put("loginToken", "");

        map.put("mobileGameId", KuUtil.getSDKGameID());
        map.put("mobileSubGameId", KuUtil.getSDKSubGameID());
        map.put("deviceImei", KuUsStatUtil.getFacNo(context));
        // mobileChannel is fixed to "2" for every request built by this class.
        map.put("mobileChannel", "2");
        map.put("buildVersion", KudeviceUtil.getAppVersionName(context));

        map.put("buildVersionNum", KudeviceUtil.getAppVersion(context));

        // The device ID sent is the KuMD5Util.stringToMD5 result for the locally saved strategy
        // number, not the number itself.
        map.put("devId", KuMD5Util.stringToMD5(KuLocalSaveManager.getInstance().getStrategyNo()));

        map.put("loginUserType", "");
        map.put("sim", KuUsStatUtil.isVirtualMachine(context));

        map.put("googleAdId", KuLocalSaveManager.getInstance().getGoogleADID());
        map.put("androidId", KuUsStatUtil.getAndroidId(context));

        map.put("firebaseAppInstanceId", DataStore.getInstance().getFirebaseAppInstanceId());
        map.put("adjustAdid", DataStore.getInstance().getAdjustAdid());

        map.put("devCountry", Locale.getDefault().getCountry());
        map.put("memorySize", KudeviceUtil.getTotalInternalMemorySize());
        map.put("sysVersion", KudeviceUtil.getSysVersion());
        // This second "resolution" put replaces the KuUtil.getApiResolutionStr value stored above,
        // so the request carries the KudeviceUtil.getResolution value.
        map.put("resolution", KudeviceUtil.getResolution(context));

        // Milliseconds since the epoch, taken when the payload is built and sent as a decimal
        // string.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // Subclasses get the filled map and the init info; an exception thrown here leaves
        // getDataMap without returning a map.
        setDataMap(kuInitInfo, map);// abstract 设置地方

        // The whole payload, identifiers included, is written both to Logcat and to KuLog.
        Log.e(TAG, "getDataMap:----  >  " + map.toString());
        KuLog.e("---------getDataMap--------------"+map.toString());
        return map;
    }

    @Override
    public void onApiRequestCallback(int requestType, String resultCode, Map<String, Object> resultMap) {
        // Passes the parent's arguments through unchanged: on success the server requestCode and
        // requestMessage, and on local failure 10000 with a message and a null map.
        if(null != fusionRequestCallback) {
            fusionRequestCallback.onFusionSDKRequestCallback(requestType, resultCode, resultMap);
        }
    }
}
