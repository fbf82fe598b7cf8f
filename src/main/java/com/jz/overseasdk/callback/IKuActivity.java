/*
 * Mirrors Activity callbacks by name; those that act on a particular activity take it as their
 * first argument, and the rest take only the event data.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏 Activity 生命周期转发接口
 */
public interface IKuActivity {
    /**
     * savedInstanceState is the Bundle the activity received, null on a first launch.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
