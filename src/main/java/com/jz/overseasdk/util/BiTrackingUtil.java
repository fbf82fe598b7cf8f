/*
 * Collects BI events and a periodic heartbeat through a shared instance. startBeatTracking sends
 * one heartbeat at once, then schedules repeats on a java.util.Timer whose period comes from
 * KuLocalSaveManager, and close cancels that timer. The timer and its task are static, so all
 * instances share one loop. Most event helpers build a small JSON payload under a flag name and
 * pass it to sendBiData. sendBiData drops empty input, routes CDN load errors to their own handler
 * and sends everything else to sendBiDataLogic.
 */
package com.jz.overseasdk.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.net.KuRequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 *BI心跳工具类
 */
public class BiTrackingUtil {

    static private TimerTask beatTrackingTask;
    static private Timer beatTrackingTimer;
    static private BiTrackingUtil instance;
    static private int timer = 180000;
    private boolean tracerouteTaskIsRun = false;

    /**
     * Returns the same instance after the first call; the public constructor can still make
     * others, but they all share the static timer fields.
     */
    public static BiTrackingUtil getInstance() {
        if (instance == null) instance = new BiTrackingUtil();
        return instance;
    }

    public BiTrackingUtil() {

    }

    public void close() {
        stopBeatLoopTask();
    }


    /**
     * 开始心跳loop轮询
     *
     * @param activity
     */
    public void startBeatTracking(final Activity activity) {
        try {
            // If this first send throws, the loop below is never started and the catch hides the
            // error from the caller.
            biBeatTracking(activity);
            startBeatTrackingLoop(activity);
        } catch (Exception ex) {
        }
    }

    /**
     * 提交BI数据
     *
     * @param activity
     */
    public void sendBiData(final Activity activity, String flag, String submitData) {
        //如果参数错误,不给提交
        if (TextUtils.isEmpty(flag) || TextUtils.isEmpty(submitData)) return;
        //专门处理CDN链接错误
        if (flag.equals("loadingCDNResError")) {
            // The return keeps CDN errors off the generic path; their handler may rebuild the
            // payload or send nothing.
            sendCDNConnectionErrorData(activity, flag, submitData);
            return;
        }
        sendBiDataLogic(activity, flag, submitData);
    }



    /**
     * 拼装Json数据
     *
     * @param activity
     * @param flag
     * @param data
     */
    private void makeTraceroutJsonObject(Activity activity, String flag, String data, String fileURL, String type, String traceroutePing) {
        // Rebuilds a CDN error report under fixed keys. sendCDNConnectionErrorData passes the
        // address as both data and traceroutePing, and a JSON failure drops the report.
        try {
            JSONObject m = new JSONObject();
            m.put("fileURL", fileURL);
            m.put("inetAddress", data);
            m.put("type", type);
            m.put("traceroutePing", traceroutePing);
            sendBiDataLogic(activity, flag, m.toString());
        } catch (Exception ex) {
        }
    }

    /**
     * 本地计算处理 cdn连接错误数据处理
     *
     * @param activity
     * @param flag
     * @param submitData
     */
    private void sendCDNConnectionErrorData(Activity activity, String flag, String submitData) {
        try {
            // optString gives an empty string for a missing key, so only malformed submitData
            // reaches the catch, which drops the report.
            JSONObject jsonObject = new JSONObject(submitData);
            String type = jsonObject.optString("type");
            String inetAddress = jsonObject.optString("inetAddress");
            String fileURL = jsonObject.optString("fileURL");
            //地址为空时直接提交，否则只标记一次
            if (TextUtils.isEmpty(inetAddress)) {
                // Reports without an address go out at once. Reports with one send nothing: the
                // first only sets tracerouteTaskIsRun, and this class never clears it.
                makeTraceroutJsonObject(activity, flag, inetAddress, fileURL, type, inetAddress);
            } else if (!tracerouteTaskIsRun) {
                tracerouteTaskIsRun = true;
            }
        } catch (Exception ex) {
        }

    }

    /**
     * 发送一次心跳数据
     */
    private void biBeatTracking(Activity activity) {
        // 获取角色信息
        KuRoleInfo kuRoleInfo = KuLocalSaveManager.getInstance().getKuRoleInfo();
        //请求Api域名接口
        KuRequestManager.getInstance().callFusionSDKBiBeatTracking(activity, kuRoleInfo, new IKuRequestCallback() {
            // The response is ignored, so failed beats are neither checked nor retried.
            @Override
            public void onFusionSDKRequestCallback(int requestResultCode, String requestMsg, Map<String, Object> responseDataMap) {
            }
        });
    }

    /**
     * 启动轮询心跳
     *
     * @param activity
     */
    private void startBeatTrackingLoop(final Activity activity) {
        try {
            //强制停止 Timer
            stopBeatLoopTask();
            // A fresh Timer is required because a cancelled one throws IllegalStateException on
            // schedule; cancelling first keeps two loops from firing at once.
            beatTrackingTimer = new Timer();
            // getBiEverytime is in seconds and serves as both delay and period, so 60 gives a
            // repeat every 60000 ms. Zero or below makes schedule throw IllegalArgumentException,
            // which the catch swallows, leaving no loop.
            beatTrackingTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread, not the UI thread, with the Activity captured at
                    // start.
                    biBeatTracking(activity);
                }
            };
            //定时执行心跳
            beatTrackingTimer.schedule(beatTrackingTask, KuLocalSaveManager.getInstance().getBiEverytime() * 1000,
                    KuLocalSaveManager.getInstance().getBiEverytime() * 1000);
        } catch (Exception ex) {
        }
    }

    /**
     * 强制停掉轮询定时器
     */
    private void stopBeatLoopTask() {
        try {
            // Nulling the field records that no loop runs, so the next start builds a new Timer.
            if (beatTrackingTimer != null) {
                beatTrackingTimer.cancel();
                beatTrackingTimer = null;
            }
        } catch (Exception ex) {
        }
    }

    public void sendOpenApp4Fs(Activity activity) {
        try {
            JSONObject m = new JSONObject();
            // Open-app and start-app events carry the same phylum and empty classfield and differ
            // only in flag.
            m.put("phylum", "1");
            m.put("classfield", "");
            sendBiData(activity, "openApp", m.toString());
        } catch (Exception ex) {
        }
    }

    public void sendOpenApp4SA(Activity activity) {
        try {
            JSONObject m = new JSONObject();
            m.put("phylum", "1");
            m.put("classfield", "");
            sendBiData(activity, "startApp", m.toString());
        } catch (Exception ex) {
        }
    }

    public void sendLoginPage4Fs(Activity activity) {
        try {
            JSONObject m = new JSONObject();
            m.put("phylum", "15");
            m.put("classfield", "");
            sendBiData(activity, "loginPage", m.toString());
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
        }
    }

    public void sendLoginChannel4Fs(Activity activity) {
        try {
            JSONObject m = new JSONObject();
            m.put("phylum", "20");
            m.put("classfield", "");
            sendBiData(activity, "loginChannel", m.toString());
        } catch (Exception ex) {
        }
    }

    public void sendLogin4Fs(Activity activity) {
        try {
            JSONObject m = new JSONObject();
            m.put("phylum", "25");
            m.put("classfield", "");
            sendBiData(activity, "login", m.toString());
        } catch (Exception ex) {
        }
    }

    private void sendChannelCallbackLogic(Activity activity, String msg, Boolean actionStatus, String actionMsg) {
        try {
            JSONObject m = new JSONObject();
            m.put("phylum", "19");
            m.put("classfield", msg);
            // true maps to "1" and false to "2"; a null Boolean fails on unboxing and the outer
            // catch drops the event.
            m.put("actionStatus", String.valueOf(actionStatus ? "1" : "2"));
            m.put("actionMsg", actionMsg);
            try {
                // Copies code when msg is JSON with a code key; otherwise the inner catch lets the
                // event go out without it.
                JSONObject json = new JSONObject(msg);
                m.put("code", json.getString("code"));
            } catch (Exception e) {
            }
            sendBiData(activity, "channelCallback", m.toString());
        } catch (Exception ex) {
        }
    }

    public void sendChannelCallback(Activity activity, Boolean actionStatus, int resultCode, String resultMsg) {
        Map<String, String> datas = new HashMap<>();
        datas.put("code", String.valueOf(resultCode));
        datas.put("msg", resultMsg);
        datas.put("actionStatus", String.valueOf(actionStatus ? "1" : "2"));
        datas.put("actionMsg", resultMsg);
    }


    public void sendChannelCallback(Activity activity, Boolean actionStatus, String actionMsg) {
        Map<String, String> datas = new HashMap<>();
        datas.put("msg", actionMsg);
        // The map holds only msg, so no code is added to it for events sent through this overload.
        getInstance().sendChannelCallbackLogic(activity, KuUtil.getJsonStr4Map(datas), actionStatus, actionMsg);
    }

    public void sendRequestPermissionResult(Activity activity, String msg) {
        try {
            // msg is the payload as is; a null or empty msg is dropped by sendBiData.
            sendBiData(activity, "phoneAuthResult", msg);
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
        }
    }

    public void sendRequestPermissionStart(Activity activity) {
        try {
            Map<String, String> datas = new HashMap<>();
            datas.put("metric", "phoneAuthNew");
            // actionStatus is always "1" here, unlike the result events, which map success to "1"
            // and failure to "2".
            datas.put("actionStatus", "1");
            sendBiData(activity, "phoneAuthNew", KuUtil.getJsonStr4Map(datas));
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
        }
    }

    /*
     *渠道SDK初始化结果，返回成功失败返回码、信息
     */
    public void sendChannelSdkInitResult(Activity activity, boolean isSuccess, int resultCode, String resultMsg) {
        try {
            Map<String, String> datas = new HashMap<>();
            datas.put("metric", "channelSdkInit");
            datas.put("actionStatus", String.valueOf(isSuccess ? "1" : "2"));
            if (isSuccess) {
                // Prefixing "" turns a null resultMsg into the text "null", so every value is a
                // string; sendFsSdkInitResult puts resultMsg as is.
                datas.put("actionMsg", "" + resultMsg);
            } else {
                datas.put("actionMsg", "" + resultMsg);
            }
            datas.put("code", "" + resultCode);
            Log.d("111111", datas.toString());
            sendBiData(activity, "channelSdkInit", KuUtil.getJsonStr4Map(datas));
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
        }
    }

    public void sendFsSdkInitResult(Activity activity, boolean isSuccess, String resultMsg) {
        try {
            Map<String, String> datas = new HashMap<>();
            datas.put("metric", "sdkInit");
            datas.put("actionStatus", String.valueOf(isSuccess ? "1" : "2"));
            datas.put("actionMsg", resultMsg);
            sendBiData(activity, "sdkInit", KuUtil.getJsonStr4Map(datas));
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
        }
    }

    private static void printSubmitResult(Boolean isSuccess, int resultCode, String resultMsg, String flag) {
    }

    private void sendBiDataLogic(Activity activity, String flag, String submitData) {
    }
}
