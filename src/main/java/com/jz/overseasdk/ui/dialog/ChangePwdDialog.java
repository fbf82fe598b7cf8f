/*
 * Lets a player whose SDK account is bound set a new password. initView shows the stored account
 * name. The change button validates the two new-password fields and passes the stored account name
 * and ID to KuWorkManager.doModifyPassword. The back button returns to the bind center, and the
 * system back key dismisses the dialog and reports a failed BIND_ACCOUNT close result.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

/**
 * 已绑定 SDK 账号修改密码弹窗（KuChangePwdActivity 的弹窗版）
 */
public class ChangePwdDialog extends BaseXmlDialog {

    /**
     * Cast from the constructor's Context, so the dialog must be built with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity mContext;

    private TextView accountTv;
    private EditText newPwdEt;
    private EditText newPwdConfirmEt;
    private Button changPwdBtn;
    private ImageView backIv;
    private ImageView closeIv;

    public ChangePwdDialog(Context context) {
        super(context);
        this.mContext = (Activity) context;
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_change_pwd_activity_layout");
    }

    @Override
    protected void findViewById() {
        accountTv = (TextView) findViewById("ku_change_pwd_activity_pwd_old_et");
        newPwdEt = (EditText) findViewById("ku_change_pwd_activity_pwd_new_et");
        newPwdConfirmEt = (EditText) findViewById("ku_change_pwd_activity_pwd_confirm_et");
        changPwdBtn = (Button) findViewById("ku_change_pwd_activity_pwd_change_btn");
        backIv = (ImageView) findViewById("ku_change_pwd_activity_back_iv");
        closeIv = (ImageView) findViewById("ku_change_pwd_activity_back_iv1");
    }

    @Override
    protected void initView() {
        // 此处显示的是账号名
        accountTv.setText(KuUtil.getKuSdkAccountName(mContext));
    }

    @Override
    protected void setListener() {
        changPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordLogic();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, this close path sends no result to the game.
                dismiss();
            }
        });
        // 返回绑定中心
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MkDialogManage.getInstance().showBindDialogFragment(mContext);
                dismiss();
            }
        });
    }

    private void changePasswordLogic() {
        String newPassword = newPwdEt.getText().toString();
        String newPasswordComfirm = newPwdConfirmEt.getText().toString();

        // 依次检查：两项都已填写、新密码至少 6 位、两次输入一致
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordComfirm)) {
            // If either field is empty, or both are, only the empty-password tip is shown and no
            // request is sent.
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_empty_pwd_tip"));
        } else if (newPassword.length() < 6) {
            // For example, "abc12" (5 characters) stops here, while "abc123" goes on to the match
            // check.
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_register_m_activity_account_tip"));
        } else if (!newPassword.equals(newPasswordComfirm)) {
            //两次密码不一致
            KuUtil.showTip(mContext, KuUtil.getReflectResString(mContext, "ku_game_change_pwd_two_pwd_diff_tip"));
        } else {
            // The account name and user ID are read again from stored SDK data when the form is
            // submitted, not taken from accountTv.
            String account = KuUtil.getKuSdkAccountName(mContext);
            String userId = KuUtil.getKuSdkAccountID(mContext);
            KuWorkManager.getInstance().doModifyPassword(mContext, userId, account, "oldPwd", newPassword);
        }
    }

    @Override
    public void onBackPressed() {
        // The base class dismisses the dialog first; the game then gets the same close result that
        // the bind dialogs send.
        super.onBackPressed();
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
    }
}
