/*
 * Shows the bind center, with one row each for the SDK account, Google and Facebook, labelled from
 * the bind flags that KuUtil returns. The account row swaps this dialog for the change-password or
 * account-bind dialog through MkDialogManage. An unbound Google or Facebook row starts a bind
 * through KuWorkManager and relabels the row on success, while a bound row only shows a toast.
 * Closing, or backing out, reports a failed BIND_ACCOUNT result to the game.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

/**
 * 绑定中心弹窗：账号、Google、Facebook 的绑定状态，未绑定的可发起绑定（KuAccountBind2Activity 的弹窗版）
 */
public class BindDialog extends BaseXmlDialog {

    /**
     * Cast from the constructor's Context, so the dialog must be built with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity mContext;

    private RelativeLayout userLogin;
    private RelativeLayout googleLogin;
    private RelativeLayout faceBookLogin;
    private TextView facebook1;
    private TextView google1;
    private TextView account1;
    private ImageView closeIv;

    public BindDialog(Context context) {
        super(context);
        this.mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_acconut_bind");
    }

    @Override
    protected void findViewById() {
        userLogin = (RelativeLayout) findViewById("ku_sdk_login_account");
        googleLogin = (RelativeLayout) findViewById("ku_sdk_login_google");
        faceBookLogin = (RelativeLayout) findViewById("ku_sdk_login_facebook");
        facebook1 = (TextView) findViewById("ku_facebook_bind_facebook");
        google1 = (TextView) findViewById("ku_google_bind_google");
        account1 = (TextView) findViewById("ku_account_bind_account");
        closeIv = (ImageView) findViewById("ku_bind_pwd_activity_back_iv1");
    }

    @Override
    protected void initView() {
        // "1" 表示已绑定：Google、Facebook 显示已绑定并置灰，账号只改文字
        if (KuUtil.getGoogleBind(mContext).equals("1")) {
            google1.setText(KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"));
            google1.setTextColor(0xFF888888);
        }
        if (KuUtil.getFacebookBind(mContext).equals("1")) {
            facebook1.setText(KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"));
            facebook1.setTextColor(0xFF888888);
        }
        if (KuUtil.getSdkAccountBind(mContext).equals("1")) {
            account1.setText(KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"));
        }
    }

    @Override
    protected void setListener() {
        // The account flag is read once, when the listeners are set, so the account row acts on
        // the value from when the dialog was created; the Google and Facebook rows read their
        // flags again on each tap.
        final String account = KuUtil.getSdkAccountBind(mContext);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                dismiss();
            }
        });

        // 账号已绑定：修改密码；未绑定：绑定账号
        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a flag of "1" opens the change-password dialog and any other value
                // opens the account-bind dialog; in both cases this dialog is then dismissed.
                if (account.equals("1")) {
                    MkDialogManage.getInstance().showChangePwdFragment(mContext);
                } else {
                    MkDialogManage.getInstance().showAccountBindFragment(mContext);
                }
                dismiss();
            }
        });

        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again on every tap instead of reusing the value that initView
                // saw.
                if (KuUtil.getGoogleBind(mContext).equals("1")) {
                    Toast.makeText(mContext, KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
                } else {
                    KuWorkManager.getInstance().bindGoogle(mContext, new KuGameBindListener() {
                        @Override
                        public void onBindSuccess(Boolean aBoolean) {
                            // On success only the label changes; this dialog writes no stored
                            // flag.
                            google1.setText(KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"));
                            google1.setTextColor(0xFF888888);
                        }

                        @Override
                        public void onBindFailed(Boolean aBoolean) {
                            // A failed Google bind revokes access and then signs out through
                            // KuGoogleBindManager, in that order.
                            KuGoogleBindManager.getInstance().revokeAccess(mContext);
                            KuGoogleBindManager.getInstance().signOut(mContext);
                        }
                    });
                }
            }
        });

        faceBookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KuUtil.getFacebookBind(mContext).equals("1")) {
                    Toast.makeText(mContext, KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
                } else {
                    KuWorkManager.getInstance().bindFaceBook(mContext, new KuGameBindListener() {
                        @Override
                        public void onBindSuccess(Boolean aBoolean) {
                            facebook1.setText(KuUtil.getReflectResString(mContext, "ku_game_bind_zt_b"));
                            facebook1.setTextColor(0xFF888888);
                        }

                        // A failed Facebook bind leaves the row and the dialog unchanged.
                        @Override
                        public void onBindFailed(Boolean aBoolean) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class dismisses the dialog first; the game then gets the same close result that
        // the close button sends.
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
    }
}
