/*
 * Base activity for the SDK's screens: each instance registers with a shared collector and sets up
 * login components when created. It resolves layouts and drawables by name through
 * KuReflectResourceUtil, using this app's own resources and package name, and caches the Resources
 * object on first use. Results from started activities are passed on to the Facebook, Google
 * sign-in, Google bind, Line and Twitter managers. finish() ends without a transition animation.
 */
package com.jz.overseasdk.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.line.KuLineLoginManager;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterLoginShareManager;
import com.jz.overseasdk.util.KuActivityCollectorUtil;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.work.KuWorkManager;

public class KuBaseActivity extends Activity {
    private Resources otherApkRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把当前Activity添加进集合。-便于统一管理。
        KuActivityCollectorUtil.addActivity(KuBaseActivity.this);
        // Subclasses such as KuWebCommonActivity call super.onCreate first, so registration and
        // login setup happen before their own layout work.
        KuWorkManager.getInstance().initLoginComponents(KuBaseActivity.this);
    }

    /**
     * 获取资源（缓存当前应用的Resources）
     *
     * @return
     */
    private Resources getOtherApkRes() {
        // Looked up once and then reused for every later name-based resource lookup.
        if (otherApkRes == null) {
            otherApkRes = getResources();
        }
        return otherApkRes;
    }

    public KuReflectResourceUtil getReflectResource() {
        return KuReflectResourceUtil.getInstance(getOtherApkRes(), getPackageName());
    }

    public static void setBackground(View view, Drawable drawable) {
        // A null view or drawable does nothing, and any Throwable from setBackground is logged
        // instead of thrown.
        if (view == null || drawable == null) {
            return;
        }
        try {
            view.setBackground(drawable);
        } catch (Throwable e) {
            KuLog.e("set background failed(Throwable): ", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //Facebook 第三方登录
            KuFbLoginShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
            if (requestCode == KuGoogleLoginManager.RC_SIGN_IN) {
                KuGoogleLoginManager.getInstance().onActivityResult(KuBaseActivity.this, data);
            }
            if (requestCode == KuGoogleBindManager.RC_SIGN_IN) {
                KuGoogleBindManager.getInstance().onActivityResult(KuBaseActivity.this, data);
            }
            //Line 第三方登录
            if (requestCode == KuLineLoginManager.RC_SIGN_IN) {
                KuLineLoginManager.getInstance().onActivityResult(KuBaseActivity.this, data);
            }
            //Twitter 第三方登录
            KuTwitterLoginShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    protected void goToBackActivity(Activity activity, String className) {
        try {
            // className must be fully qualified for Class.forName. The new activity is started
            // from this activity, and then the given activity is finished.
            Class targetClass = Class.forName(className);
            Intent intent = new Intent(activity, targetClass);
            startActivity(intent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            KuLog.d("com.miku.gamesdk.ui.base.activity." + className + "不存在");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations turns off the exit animation, so the screen closes
        // instantly.
        overridePendingTransition(0, 0);
    }

}
