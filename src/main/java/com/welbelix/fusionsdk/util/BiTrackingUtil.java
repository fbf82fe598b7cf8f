/*
 * Reports BI analytics events. Most public senders build a small JSON payload with a "phylum" code
 * and a "classfield", then pass it with a metric name to sendBiData, which posts it through
 * FusionSDKApiManager and shows a success or failure tip dialog. The metric "loadingCDNResError"
 * is diverted to a traceroute-and-ping run, and its output is posted with DNS data. A heartbeat
 * sends the saved game role once at start, then repeatedly on a static Timer while the app is
 * foreground and the "mk_bi_beat_tracking_loop" param is true. close stops that heartbeat.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.tracerouping.TracerouteWithPing;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BiTrackingUtil {

    /**
     * Set by the first CDN-error report that has an address. No method here resets it, so within
     * one instance only that first report starts a traceroute, and later ones only add their
     * address to the ping list.
     */
    private boolean tracerouteTaskIsRun = false;

    private static int timer = 1000 * 60 * 3; //3分钟心跳

    /**
     * Timer and task are static, so every instance shares one heartbeat. startBeatTrackingLoop
     * cancels any earlier timer before it stores a new one.
     */
    private static Timer beatTrackingTimer;


    private static TimerTask beatTrackingTask; //心跳任务

    private static BiTrackingUtil instance;

    /**
     * Creates the shared instance on the first call, and every later call returns that same
     * object.
     */
    public static BiTrackingUtil getInstance() {
        if (instance == null) {
            instance = new BiTrackingUtil();
        }
        return instance;
    }


    public BiTrackingUtil() {
    }


    /**
     * 关闭心跳跟踪
     */
    public void close() {
        stopBeatLoopTask();
    }

    /**
     * 开启心跳跟踪
     */
    public void startBeatTracking(Activity activity) {

        // Sends one heartbeat at once and then starts the loop, whose first run waits a full
        // BI_TIME interval. Calling this again restarts the loop and does not add a second timer.
        // Exceptions are only logged.
        try {
            //先发一次
            biBeatTracking(activity);

            //开启定时发送
            startBeatTrackingLoop(activity);

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 统一的请求接口
     *
     * @param metric   指标名称
     * @param jsonData 数据
     */
    public void sendBiData(Activity activity, String metric, String jsonData) {

        // Both arguments must be non-empty; TextUtils.isEmpty rejects null and "". Otherwise the
        // call is logged and dropped without any request.
        if (TextUtils.isEmpty(metric) || TextUtils.isEmpty(jsonData)) {
            MkLog.e("调用BI数据转接接口失败, metric和jsonData参数不能空:metric :" + metric + "jsonData：" + jsonData);
            return;
        }

        // Only the exact metric "loadingCDNResError" takes the traceroute path, where the posted
        // payload is rebuilt from fields of jsonData. Every other metric posts jsonData unchanged.
        if (metric.equals("loadingCDNResError")) {
            sendCDNConnectionErrorData(activity, metric, jsonData);
        } else {
            sendBiDataLogic(activity, metric, jsonData);
        }
    }

    /**
     * CDN连接异常
     *
     * @param metric
     * @param jsonData
     */
    private void sendCDNConnectionErrorData(final Activity activity, final String metric, String jsonData) {
        try {
            // jsonData must be a JSON object. On a parse failure the catch below logs the
            // JSONException and nothing is sent. optString gives "" for any missing field.
            JSONObject jsonObject = new JSONObject(jsonData);
            final String fileURL = jsonObject.optString("fileURL");
            final String inetAddress = jsonObject.optString("inetAddress");
            final String type = jsonObject.optString("type");

            // With no address there is nothing to ping, so the report is sent at once, and the
            // empty address also fills the traceroutePing slot.
            if (TextUtils.isEmpty(inetAddress)) {
                MkLog.e("inetAddress is empty, not for ping operation!!!");

                makeTraceroutJsonObject(activity, metric, fileURL, inetAddress, type, inetAddress);
                return;
            }

            if (!tracerouteTaskIsRun) {
                tracerouteTaskIsRun = true;
                TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);

                // The listener keeps this first call's fileURL, address and type, and every
                // traceroute callback is posted with those values.
                TracerouteWithPing.getInstance().setOnTracerouteListener(new TracerouteWithPing.OnTracerouteListener() {
                    @Override
                    public void onTracerouteCallback(String msg) {
                        // Each callback message becomes one BI report under the same metric.
                        makeTraceroutJsonObject(activity, metric, fileURL, inetAddress, type, msg);
                    }
                });
                TracerouteWithPing.getInstance().executeTraceroute(activity);

            } else {
                //已在执行,仅追加ping地址
                TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);
            }

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * fs-应用启动时调用(此为SA调用)
     */
    public void sendOpenApp4SA(Activity activity) {
        try {

            JSONObject jo = new JSONObject();
            jo.put("phylum", "1");
            jo.put("classfield", "");

            // Shares phylum "1" with sendOpenApp4Fs. Only the metric name, "startApp" here and
            // "openApp" there, tells the two apart.
            sendBiData(activity, "startApp", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * This method and the onResume and onPause senders below all send phylum "29" with an empty
     * classfield. Only the metric string, equal to the method name, distinguishes the three
     * lifecycle events.
     */
    public void sendActivityDestory(Activity activity) {
        try {

            JSONObject jo = new JSONObject();
            jo.put("phylum", "29");
            jo.put("classfield", "");

            sendBiData(activity, "sendActivityDestory", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void sendActivityonResume(Activity activity) {
        try {

            JSONObject jo = new JSONObject();
            jo.put("phylum", "29");
            jo.put("classfield", "");

            sendBiData(activity, "sendActivityonResume", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void sendActivityononPause(Activity activity) {
        try {

            JSONObject jo = new JSONObject();
            jo.put("phylum", "29");
            jo.put("classfield", "");

            sendBiData(activity, "sendActivityononPause", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Rebuilds the CDN-error payload from the original fields plus the device DNS and the
     * traceroute text. It posts through sendBiDataLogic and not sendBiData, so the report cannot
     * be routed back into the traceroute path.
     */
    private void makeTraceroutJsonObject(Activity activity, String metric, String fileURL, String inetAddress, String type, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileURL", fileURL);
            jsonObject.put("inetAddress", inetAddress);
            jsonObject.put("type", type);
            jsonObject.put("dns", DeviceUtils.getDns(activity));
            jsonObject.put("traceroutePing", msg);

            MkLog.d("TracerouteWithPing " + jsonObject.toString());

            sendBiDataLogic(activity, metric, jsonObject.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 统一的请求接口拼接api接口数据
     *
     * @param metric   指标名称
     * @param jsonData 数据
     */
    private void sendBiDataLogic(final Activity activity, final String metric, final String jsonData) {
        //调用Api
        FusionSDKApiManager.getInstance().callFusionSDKSendBiData(activity, metric, jsonData, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> map) {
                // Code 0 counts as success, and the dialog shows a summary built from the payload.
                // Any other code shows the code and msg instead, and logs isSuccess=false.
                if (code == 0) {
                    //提交成功提示对话框
                    MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, MkUtil.getSubmitDataTipContent(jsonData), true);

                    printSubmitResult(true, code, msg, metric);

                } else {
                    //提交失败提示对话框
                    MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, "code:" + code + ", msg：" + msg, false);

                    printSubmitResult(false, code, msg, metric);
                }
            }
        });
    }


    private static void printSubmitResult(Boolean isSuccess, int code, String msg, String metric) {
        MkLog.d("调用BI数据转接接口, isSuccess=" + isSuccess + ", metric=" + metric + ", code=" + code + ", msg=" + msg);
    }

    /**
     * Bi:游戏内心跳跟踪
     */
    private void biBeatTracking(Activity activity) {

        // Reads whatever role info is stored at call time, so a role saved later is picked up by
        // the next beat.
        GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();

        FusionSDKApiManager.getInstance().callFusionSDKBiBeatTracking(activity, gameRoleInfo, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> result) {

                // The result is only logged; a failed beat is neither retried nor reported.
                MkLog.d("biTrackingBeat " + result);
            }
        });


    }


    /**
     * 开启BI调用心跳方法
     */
    private void startBeatTrackingLoop(final Activity activity) {

        try {
            // Cancelling first keeps at most one heartbeat timer alive. Without it, the static
            // field would be overwritten and the old Timer would keep firing.
            stopBeatLoopTask();

            // A new Timer is needed because a cancelled Timer cannot schedule again. The task runs
            // first after BI_TIME and then every BI_TIME.
            beatTrackingTimer = new Timer();

            beatTrackingTask = new TimerTask() {
                public void run() {
                    //如果在此应用 发送请求
                    Boolean isRequest = Boolean.parseBoolean(FusionConfigParamsHelper.getInstance().getSDKParam("mk_bi_beat_tracking_loop"));

                    // While the app is in the background, beats are skipped, not queued.
                    if (MkUtil.appIsRunningForeground(activity) && isRequest) {
                        biBeatTracking(activity);
                    }
                }
            };
            //定时循环查询
            beatTrackingTimer.schedule(beatTrackingTask, FusionSDKApiManager.BI_TIME, FusionSDKApiManager.BI_TIME);

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    private void stopBeatLoopTask() {
        try {
            if (beatTrackingTimer != null) {
                beatTrackingTimer.cancel();
                // Clearing the reference makes a second close a no-op.
                beatTrackingTimer = null;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 发送-打开应用
     */
    public void sendOpenApp4Fs(Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "1");
            jo.put("classfield", "");

            sendBiData(activity, "openApp", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 发送-进入登录界面
     *
     * @param activity
     */
    public void sendLoginPage4Fs(Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "15");
            jo.put("classfield", "");

            sendBiData(activity, "loginPage", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 发送-进入fs SDK 后的第一个界面
     * @param activity
     */
    public void sendFirstLoginPage4Fs(Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "16");
            jo.put("classfield", "");

            // Phylum "16" marks the first screen after entering the SDK, one step after the login
            // page's "15".
            sendBiData(activity, "gameTojhLoginStart", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 登录界面登录失败
     * 发送此 data生产 actionMsg 记录失败原因
     * @param activity
     * @param actionMsg
     */
    public void sendLoginPage4Fs(Activity activity,String actionMsg) {
        // Overload for a failed login. Unlike the no-message version, which sends phylum "15"
        // under "loginPage", it sends phylum "17", actionStatus "2" and the failure text under
        // metric "loginPageExp".
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "17");
            jo.put("classfield", "");
            jo.put("actionStatus", "2");
            jo.put("actionMsg", actionMsg);

            sendBiData(activity, "loginPageExp", jo.toString());
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 发送-渠道登录
     * @param activity
     */
    public void sendLoginChannel4Fs(Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "20");
            jo.put("classfield", "");

            sendBiData(activity, "loginChannel", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 进入游戏登录流程
     * @param activity
     */
    public void sendLogin4Fs(Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "25");
            jo.put("classfield", "");

            sendBiData(activity, "login", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 进入游戏成功
     * @param activity
     */
    public void sendLoginToGame(Activity activity) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "26");
            jo.put("classfield", "");

            sendBiData(activity, "loginToGameSucc", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 进入游戏失败
     * @param activity
     */
    public void sendLoginToError(Activity activity) {
        // Phylum "26" marks successful game entry and "27" failed entry. Neither report carries a
        // reason, unlike the loginPageExp report.
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "27");
            jo.put("classfield", "");

            sendBiData(activity, "loginToGameError", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }



    /**
     * 发送初始化
     *
     * @param metric  metric
     * @param jsonStr jsonStr
     */
    public void sendOpenToSdkInit(Activity activity, String metric, String jsonStr) {

        try {
            // Passes the caller's metric and JSON straight through. Catching Throwable also
            // swallows Errors, which are logged at debug level only.
            sendBiData(activity, metric, jsonStr);

        } catch (Throwable e) {
            MkLog.d("sendOpenToSdkInit -- > " + e.getMessage());
        }
    }


    /**
     * 发送-渠道回调
     *
     * @param activity
     */
    private void sendChannelCallbackLogic(Activity activity, String dataJsonStr) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("phylum", "19");
            // classfield holds the caller's JSON as a string value. In the posted text it
            // therefore appears as an escaped string inside the outer object, not as a nested
            // object.
            jo.put("classfield", dataJsonStr);

            sendBiData(activity, "channelCallback", jo.toString());

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


    /**
     * 异常回调入报 json
     * @param activity
     * @param code
     * @param msg
     */
    public void sendChannelCallback(Activity activity, int code, String msg) {
        // All three overloads build a map, turn it into JSON with MkUtil.getJsonStr4Map, and send
        // it as phylum "19" under "channelCallback"; they differ only in which keys they fill.
        // code is stored as text, so -1 becomes "-1".
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(code));
        map.put("msg", msg);
        BiTrackingUtil.getInstance().sendChannelCallbackLogic(activity, MkUtil.getJsonStr4Map(map));
    }


    /**
     * 异常回调入报 json
     * @param activity
     * @param code
     * @param msg
     * @param actionMsg
     */
    public void sendChannelCallback(Activity activity, int code, String msg,String actionMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(code));
        map.put("msg", msg);
        map.put("actionMsg", actionMsg);
        BiTrackingUtil.getInstance().sendChannelCallbackLogic(activity, MkUtil.getJsonStr4Map(map));
    }


    /**
     * 异常回调入报 json
     * @param activity
     * @param msg
     */
    public void sendChannelCallback(Activity activity, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("msg", msg);
        BiTrackingUtil.getInstance().sendChannelCallbackLogic(activity, MkUtil.getJsonStr4Map(map));
    }


    public void sendChannelSdkInitResult(Activity activity, boolean isSuccess, int code, String msg) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("metric", "channelSdkInit");
            // actionStatus is "1" on success and "2" on failure, the same "2" the login-failure
            // report uses. For example, isSuccess false, code 5 and msg "timeout" give
            // actionStatus "2", an actionMsg of the error prefix followed by "timeout", and code
            // "5".
            map.put("actionStatus", String.valueOf(isSuccess ? 1 : 2));
            if (isSuccess) {
                map.put("actionMsg", "成功" + msg);
            } else {
                map.put("actionMsg", "错误信息" + msg);
            }
            map.put("code", "" + code);
            Log.d("111111", map.toString());

            sendBiData(activity, "channelSdkInit", MkUtil.getJsonStr4Map(map));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Same shape as the channel SDK result, but with no code and with msg passed through
     * unprefixed. The metric is also repeated inside the payload.
     */
    public void sendFsSdkInitResult(Activity activity, boolean isSuccess, String msg) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("metric", "sdkInit");
            map.put("actionStatus", String.valueOf(isSuccess ? 1 : 2));
            map.put("actionMsg", msg);

            sendBiData(activity, "sdkInit", MkUtil.getJsonStr4Map(map));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }


}
