/*
 * Asks KuGoogleADIDManager for the Google advertising ID, stores the reply as the gaid in
 * UsLocalSaveHelper, then reports it to the caller on the activity's UI thread.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.thirdplatform.google.KuGoogleADIDManager;
import com.welbelix.fusionsdk.inf.IDeviceIDRequestCallback;

import java.util.Map;

/**
 * 获取谷歌广告ID（经 KuGoogleADIDManager），保存为聚合请求的 gaid，并在UI线程回调一次
 */
public class SdkGoogleADIDHelper {
    private static SdkGoogleADIDHelper instance;

    public static SdkGoogleADIDHelper getInstance() {
        if (instance == null) {
            instance = new SdkGoogleADIDHelper();
        }
        return instance;
    }

    public void initDevice(final Activity activity, final IDeviceIDRequestCallback callback) {
        KuGoogleADIDManager.getInstance().getGoogleADID(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(final int code, String msg, Map<String, Object> data) {
                // String.valueOf turns a missing google_adid entry into the text "null", and that
                // text is what gets saved and reported.
                final String id = String.valueOf(data.get("google_adid"));
                UsLocalSaveHelper.getInstance().setGaid(id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is judged only by code 0; the ID is passed even when the code
                        // signals failure, and os is always "android".
                        callback.onRequestCallback(code == 0, "android", id);
                    }
                });
            }
        });
    }
}
