/*
 * Lets a guest player bind an account name and password to the current guest user. The close
 * button reports a failed BIND_ACCOUNT result to the game, the back button reopens the bind
 * center, and the bind button validates input and sends it to KuWorkManager.doAccountBind2. The
 * dialog dismisses itself after a successful bind and stays open after a failed one.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.listener.AccountBindListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

/**
 * 游客绑定账号密码弹窗（KuAccountBindActivity 的弹窗版）
 */
public class AccountBindDialog extends BaseXmlDialog {

    /**
     * Cast from the constructor's Context, so the dialog must be built with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity mContext;

    private ImageView backIv;
    private ImageView closeIv;
    private EditText accountEt;
    private EditText pwdEt;
    private EditText pwdEt1;
    private Button accountBindBtn;
    /**
     * 当前登录token
     */
    private String mLoginToken;

    public AccountBindDialog(Context context) {
        super(context);
        this.mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {
        // Read once in onCreate before the views exist, so a token saved after the dialog opens is
        // not picked up.
        mLoginToken = KuUtil.getGuestLoginToken(mContext);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_bind_account_activity_layout");
    }

    @Override
    protected void findViewById() {
        backIv = (ImageView) findViewById("ku_bind_pwd_activity_back_iv");
        closeIv = (ImageView) findViewById("ku_bind_pwd_activity_back_iv1");
        accountEt = (EditText) findViewById("ku_bind_account_activity_confirm_et");
        pwdEt = (EditText) findViewById("ku_bind_pwd_activity_pwd_confirm_et");
        pwdEt1 = (EditText) findViewById("ku_bind_pwd_activity_pwd_confirm_et1");
        accountBindBtn = (Button) findViewById("ku_account_bind_activity_bind_btn");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                dismiss();
            }
        });
        // 返回绑定中心
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind center is requested before this dialog is dismissed, and no result is
                // sent to the game on this path.
                MkDialogManage.getInstance().showBindDialogFragment(mContext);
                dismiss();
            }
        });
        accountBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two password fields are compared before any other check, so two empty fields
                // pass here and reach the empty-password tip in bindAccount.
                if (pwdEt.getText().toString().equals(pwdEt1.getText().toString())) {
                    bindAccount();
                } else {
                    Toast.makeText(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_activity_pwd_tip"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 依次检查：密码非空、账号 6 到 18 位、密码至少 6 位
     */
    private void bindAccount() {
        String account = accountEt.getText().toString();
        String password = pwdEt.getText().toString();

        //检测账号和密码的合法性
        if (TextUtils.isEmpty(password)) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_empty_pwd_tip"));
            return;
        } else if (account.length() < 6 | account.length() > 18) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_register_m_activity_account_tip"));
            return;
        } else if (password.length() < 6) {
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_register_m_activity_pwd_length_tip"));
            return;
        }
        // 把输入的账号绑定到当前游客 userId
        KuWorkManager.getInstance().doAccountBind2(mContext, account, "2", password, KuUtil.getGuestUserId(mContext), mLoginToken, true, new AccountBindListener() {
            @Override
            public void bindsuccess() {
                dismiss();
            }

            // After a failure the dialog stays open with the typed input, and this listener
            // reports nothing to the game.
            @Override
            public void bingFailed() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The base class dismisses the dialog first; the game then gets the same BIND_ACCOUNT
        // close result that the close button sends.
        super.onBackPressed();
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
    }
}
