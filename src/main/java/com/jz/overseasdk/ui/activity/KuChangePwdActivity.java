/*
 * Password change screen for the SDK account. The top field shows the stored account name. The new
 * password is typed twice and checked. doModifyPassword then receives the account id and name read
 * from KuUtil. The close icon only finishes, the back icon returns to KuAccountBind2Activity, and
 * the back key reports a BIND_ACCOUNT "close" result.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.regex.Pattern;

public class KuChangePwdActivity extends KuBaseActivity {

    private TextView titleTv;
    /**
     * Cast to TextView and filled with the account name, not used for password entry.
     */
    private TextView oldPwdEt;
    private EditText newPwdEt;
    private EditText newPwdConfirmEt;
    private Button changPwdBtn;
    private ImageView backIv;
    private Activity mActivity;
    private ImageView closeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getReflectResource().getResApkLayoutView(this, "ku_sdk_change_pwd_activity_layout");
        setContentView(view);
        initView(view);
        // Assigned after initView. The listeners read mActivity only on a click, after onCreate
        // returns, so it is set by then.
        mActivity = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT,false,"close");
    }

    private void initView(View view) {
        titleTv = (TextView) view.findViewWithTag("ku_change_pwd_activity_title_tv");
        oldPwdEt = (TextView) view.findViewWithTag("ku_change_pwd_activity_pwd_old_et");
        newPwdEt = (EditText) view.findViewWithTag("ku_change_pwd_activity_pwd_new_et");
        newPwdConfirmEt = (EditText) view.findViewWithTag("ku_change_pwd_activity_pwd_confirm_et");
        changPwdBtn = (Button) view.findViewWithTag("ku_change_pwd_activity_pwd_change_btn");
        backIv = (ImageView) view.findViewWithTag("ku_change_pwd_activity_back_iv");
        closeIv=(ImageView)view.findViewWithTag("ku_change_pwd_activity_back_iv1");
        // 此处显示的是账号名
        oldPwdEt.setText(KuUtil.getKuSdkAccountName(this));

        titleTv.setText(KuUtil.getReflectResString(this,"ku_game_change_pwd_activity_title_txt"));
        newPwdEt.setHint(KuUtil.getReflectResString(this, "ku_game_change_pwd_activity_newpwd_txt"));
        newPwdConfirmEt.setHint(KuUtil.getReflectResString(this, "ku_game_change_pwd_activity_newpwd_again_txt"));
        changPwdBtn.setText(KuUtil.getReflectResString(this, "ku_game_change_pwd_activity_changepwd_txt"));

        changPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordLogic();
            }
        });

        // Finishes without reporting any result, unlike the back key.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, KuAccountBind2Activity.class);
                mActivity.startActivity(intent);
                finish();
            }
        });
    }

    private void changePasswordLogic() {
        String newPassword=newPwdEt.getText().toString();
        String newPasswordComfirm=newPwdConfirmEt.getText().toString();

        // Checks run in order: "abc"/"abc" stops at the length tip, and "abcdef"/"abcdeg" reaches
        // the mismatch tip.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordComfirm)) {
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_change_pwd_empty_pwd_tip"));
            return;
        } else if (newPassword.length() < 6) {
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_register_m_activity_account_tip"));
            return;
        } else if (!newPassword.equals(newPasswordComfirm)) {
            //两次密码不一致
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_change_pwd_two_pwd_diff_tip"));
        } else {
            getIntent();
            // Account name and id are read again from KuUtil at submit time.
            String account=KuUtil.getKuSdkAccountName(mActivity);
            String userId=KuUtil.getKuSdkAccountID(mActivity);
            // Passes userId, account, the fixed string "oldPwd" and the new password.
            KuWorkManager.getInstance().doModifyPassword(mActivity,userId,account,"oldPwd",newPassword);
        }
    }


    private boolean checkFormat(String rex, String content) {
        // Pattern.matches needs the whole content to match rex, not just a substring.
        return Pattern.matches(rex, content);
    }

}
