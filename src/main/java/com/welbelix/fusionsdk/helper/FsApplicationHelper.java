/*
 * Application lifecycle hooks for the fusion layer, shared through a lazily created singleton.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.util.BiTrackingUtil;

/**
 * 聚合层的 Application 生命周期：启动时读取聚合配置（FusionSDK.getFsConfig 在 init 前即可用），退出时停止心跳
 */
public class FsApplicationHelper {
    private static FsApplicationHelper instance;

    public static FsApplicationHelper getInstance() {
        if (instance == null) {
            instance = new FsApplicationHelper();
        }
        return instance;
    }

    public void attachBaseContext(Application application) {
    }

    public void onCreate(Application application) {
        // When the app calls this from Application.onCreate, the config is loaded before any
        // activity, so getSDKName is ready when AdapterManager picks the adapter.
        FusionConfigParamsHelper.getInstance().setFusionConfig(application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate(Application application) {
        // Stops the tracking heartbeat; Application.onTerminate is not called on production
        // devices, so onDestroy and afterExitSDK in BaseAdapter also close it.
        BiTrackingUtil.getInstance().close();
    }
}
