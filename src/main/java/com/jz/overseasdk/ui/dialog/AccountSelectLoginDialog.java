/*
 * Offers four login methods as tappable rows and hands each choice to KuWorkManager. The account
 * and guest rows dismiss this dialog right after starting their flow. The Google and Facebook rows
 * leave it on screen while their flow runs.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jz.overseasdk.work.KuWorkManager;

/**
 * 登录方式选择弹窗：SDK 账号、游客、Google、Facebook（KuAccountSelectActivity 的弹窗版）
 */
public class AccountSelectLoginDialog extends BaseXmlDialog {

    /**
     * Cast from the constructor's Context, so the dialog must be built with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity mContext;

    private LinearLayout userLogin;
    private LinearLayout googleLogin;
    private LinearLayout faceBookLogin;
    private LinearLayout guestLogin;

    public AccountSelectLoginDialog(Context context) {
        super(context);
        this.mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_acconut_login");
    }

    @Override
    protected void findViewById() {
        userLogin = (LinearLayout) findViewById("ku_sdk_login_account");
        googleLogin = (LinearLayout) findViewById("ku_sdk_login_google");
        // The Facebook row is bound to the view named ku_sdk_login_line, so the layout must
        // provide that name for it.
        faceBookLogin = (LinearLayout) findViewById("ku_sdk_login_line");
        guestLogin = (LinearLayout) findViewById("ku_sdk_login_guest");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // 账号、游客：关闭本弹窗
        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SDK login dialog is requested before this one is dismissed, so the player is
                // not left without a dialog between the two.
                KuWorkManager.getInstance().openKuSdkLoginDialog(mContext, false);
                dismiss();
            }
        });
        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginGuest2(mContext);
                dismiss();
            }
        });
        // Google、Facebook：弹窗保持打开
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginGoogle(mContext);
            }
        });
        faceBookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuWorkManager.getInstance().loginFacebook(mContext);
            }
        });
    }
}
