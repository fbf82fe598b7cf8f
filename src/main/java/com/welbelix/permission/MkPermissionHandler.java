/*
 * Takes permission results through one lazily created instance and writes one log line per
 * permission, pairing each name with its grant result.
 */
package com.welbelix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.welbelix.fusionsdk.util.MkLog;

/**
 * 权限申请结果（FusionActivitySDK 转来），逐项记录是否授予
 */
public class MkPermissionHandler {
    private static MkPermissionHandler instance;

    public static MkPermissionHandler getInstance() {
        if (instance == null) {
            instance = new MkPermissionHandler();
        }
        return instance;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so arrays of different lengths are never indexed past their
        // end, and empty arrays log nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            MkLog.d("permission result, requestCode=" + requestCode + ", " + permissions[i]
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        }
    }
}
