/*
 * Shows the "ku_sdk_login_activity_layout1" layout without a title bar. The class attaches no
 * listeners and holds no state beyond mActivity.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jz.overseasdk.ui.base.KuBaseActivity;

public class KuLoginActicity1 extends KuBaseActivity {

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView for the feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        View view = getReflectResource().getResApkLayoutView(this, "ku_sdk_login_activity_layout1");
        setContentView(view);
    }
}
