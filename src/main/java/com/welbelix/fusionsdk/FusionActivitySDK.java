/*
 * Forwards each Activity lifecycle callback and related event from the host game to the channel
 * adapter held in _adapter, and does nothing when no adapter has been set. The subclass assigns
 * _adapter during initialization, so callbacks that arrive before that are dropped without notice.
 * Beyond forwarding, onDestroy also closes the shared loading dialog and shuts down tracking.
 * Permission results reach the permission handler whether or not an adapter exists.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.TrackingIOUtil;
import com.welbelix.permission.MkPermissionHandler;

/**
 * SDK聚合-安卓层SDK
 */
public class FusionActivitySDK implements IFusionActivitySDK {

    /**
     * This is the plug-in layer every callback delegates to. It stays null until FusionSDK.init
     * builds it through AdapterManager, and every method here checks it for null before use.
     */
    public IAdapter _adapter = null;

    /*
     * Activity相关实现
     */

    public void onCreate(Activity activity, Bundle savedInstanceState) {

        if (_adapter != null) {
            _adapter.onCreate(activity, savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        if (_adapter != null) {
            _adapter.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (_adapter != null) {
            _adapter.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (_adapter != null) {
            _adapter.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (_adapter != null) {
            _adapter.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (_adapter != null) {
            _adapter.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (_adapter != null) {
            _adapter.onDestroy(activity);
            // Teardown runs only when an adapter exists and only after the adapter's own
            // onDestroy. The loading dialog that init shows while it waits for the device ID is
            // closed here too, and the tracking session ends with the activity.
            LoadingProgressDialog.getInstance().disProgressDialog();
            TrackingIOUtil.TIExitSDK();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (_adapter != null) {
            _adapter.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (_adapter != null) {
            _adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (_adapter != null) {
            _adapter.onNewIntent(intent);
        }
    }

    public void onBackPressed() {
        if (_adapter != null) {
            _adapter.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (_adapter != null) {
            _adapter.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (_adapter != null) {
            _adapter.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        //权限回调，发给MkPermissionHandler处理
        MkPermissionHandler.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The permission handler sees the result before the adapter, and it sees it even without
        // an adapter, so permission requests made before init still get their results.
        if (_adapter != null) {
            _adapter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

}
