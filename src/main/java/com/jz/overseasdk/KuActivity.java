/*
 * Forwards each Activity lifecycle and system callback to one shared KuBaseWork held in the static
 * field mSDKWork. Every method first logs the event name, then calls the method of the same name
 * on mSDKWork, but only when that field is non-null, so callbacks that arrive before a work object
 * is assigned are logged and then dropped. The field is static, so all instances share one work
 * object, including the KuGame singleton that extends this class. The host app has to call these
 * methods from its own Activity callbacks, because nothing here registers them.
 */
package com.jz.overseasdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jz.overseasdk.callback.IKuActivity;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.work.KuBaseWork;

/**
 * Description: 连接用户 Activity 的处理类
 */
public class KuActivity implements IKuActivity {
    /**
     * Static and shared by every instance. KuGame.init assigns a new KuWork to it. Until then it
     * stays null and every forwarding call below does nothing beyond logging.
     */
    public static KuBaseWork mSDKWork;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        printActivityInfo("onCreate");

        if (null != mSDKWork) {
            mSDKWork.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        printActivityInfo("onStart");

        if (null != mSDKWork) {
            mSDKWork.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        printActivityInfo("onRestart");

        if (null != mSDKWork) {
            mSDKWork.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        printActivityInfo("onResume");

        if (null != mSDKWork) {
            mSDKWork.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        printActivityInfo("onPause");

        if (null != mSDKWork) {
            mSDKWork.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        printActivityInfo("onStop");

        if (null != mSDKWork) {
            mSDKWork.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        printActivityInfo("onDestroy");

        if (null != mSDKWork) {
            mSDKWork.onDestroy(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        printActivityInfo("onSaveInstanceState");

        // Only the Bundle is forwarded, because this callback receives no Activity to pass on.
        if (null != mSDKWork) {
            mSDKWork.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        printActivityInfo("onActivityResult");

        if (null != mSDKWork) {
            mSDKWork.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        printActivityInfo("onNewIntent");

        if (null != mSDKWork) {
            mSDKWork.onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        printActivityInfo("onConfigurationChanged");

        if (null != mSDKWork) {
            mSDKWork.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        printActivityInfo("onBackPressed");

        if (null != mSDKWork) {
            mSDKWork.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        // The focus flag is appended to the logged name so that gains and losses of focus can be
        // told apart in the log.
        printActivityInfo("onWindowFocusChanged, hasFocus=" + hasFocus);

        if (null != mSDKWork) {
            mSDKWork.onWindowFocusChanged(activity, hasFocus);
        }
    }

    private void printActivityInfo(String eventName) {
        KuLog.i("KuGame, " + eventName + "()");
    }

}
