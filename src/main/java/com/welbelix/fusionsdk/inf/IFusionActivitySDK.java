/*
 * Adds to IKuActivity one hook carrying the Activity plus Android's permission-result arguments;
 * grantResults entries match permissions by index.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.jz.overseasdk.callback.IKuActivity;

/**
 * 游戏 Activity 生命周期转发（同 IKuActivity，另加权限结果）
 */
public interface IFusionActivitySDK extends IKuActivity {
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
