/*
 * Login chooser screen. The SDK account option opens the SDK login screen with false, and the
 * guest option calls loginGuest2. Both of those close the chooser. The Google and Facebook options
 * start login through KuWorkManager and keep the chooser open. onActivityResult only defers to the
 * base class.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.work.KuWorkManager;

public class KuAccountSelectActivity extends KuBaseActivity {

    private Button close;
    private LinearLayout userLogin;
    private LinearLayout googleLogin;
    private LinearLayout faceBookLogin;
    private LinearLayout guestLogin;
    private Activity mActivity;
    private TextView facebookAccount;
    private TextView googleAccount;
    private TextView sdkAccount;
    private TextView twitterAccount;
    private TextView loginTittle;
    private LinearLayout twiterLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        View view = getReflectResource().getResApkLayoutView(this, "ku_sdk_acconut_login");
        setContentView(view);
        initView(view);
    }


    private void initView(View view) {
        userLogin = (LinearLayout) view.findViewWithTag("ku_sdk_login_account");
        googleLogin = (LinearLayout) view.findViewWithTag("ku_sdk_login_google");
        // The Facebook handler goes on whichever view carries the "ku_sdk_login_line" tag.
        faceBookLogin = (LinearLayout) view.findViewWithTag("ku_sdk_login_line");
        guestLogin = (LinearLayout) view.findViewWithTag("ku_sdk_login_guest");
        loginTittle=(TextView)view.findViewWithTag("ku_game_sdk_login_tittle");
        sdkAccount = (TextView) view.findViewWithTag("ku_game_account_text");
        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().openKuSdkLoginActivity(mActivity,false);
                // The chooser closes right after the call.
                finish();
            }
        });
        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginGuest2(mActivity);
                finish();
            }
        });

        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the account and guest options, this does not finish, so the chooser stays
                // in the stack while Google login runs.
                KuWorkManager.getInstance().loginGoogle(mActivity);
            }
        });

        faceBookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginFacebook(mActivity);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // No result handling beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
