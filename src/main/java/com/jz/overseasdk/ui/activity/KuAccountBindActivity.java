/*
 * Form that binds the current guest to a new SDK account name and password. onCreate keeps the
 * guest login token from KuUtil in mLoginToken. The bind button first requires both password
 * fields to match. bindAccount then checks lengths and passes the account, the password, the guest
 * user id and the token to KuWorkManager.doAccountBind2. The back key reports a BIND_ACCOUNT
 * "close" result, and the back icon reopens KuAccountBind2Activity.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

public class KuAccountBindActivity extends KuBaseActivity {

    private TextView titleTv;
    private ImageView backIv;
    private TextView accountThirdPlatformTv;
    private EditText accountEt;
    private EditText pwdEt;
    private EditText pwdEt1;
    private CheckBox eyeCb;
    private Button accountBindBtn;
    private Activity mActivity;
    private ImageView accountIv;
    /**
     * 本地账户信息
     */
    private KuLocalAccountInfo mLocalAccountInfo;
    /**
     * 当前登录token
     */
    private String mLoginToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        View view = getReflectResource().getResApkLayoutView(this, "ku_sdk_register_ku_activity_layout");
        setContentView(view);
        initView(view);
    }



    private void initView(View view) {
        titleTv = (TextView) view.findViewWithTag("ku_bind_pwd_activity_title_tv");
        backIv = (ImageView) view.findViewWithTag("ku_register_activity_back_iv");
        accountThirdPlatformTv = (TextView) view.findViewWithTag("ku_account_bind_activity_account_third_platform_tv");
        accountEt = (EditText) view.findViewWithTag("ku_register_activity_account_et");
        pwdEt = (EditText) view.findViewWithTag("ku_register_activity_pwd_et");
        pwdEt1 = (EditText) view.findViewWithTag("ku_register_activity_pwd_confirm_et");
        eyeCb = (CheckBox) view.findViewWithTag("ku_account_bind_activity_eye_cb");
        accountBindBtn = (Button) view.findViewWithTag("ku_register_activity_register_btn");
        accountIv=(ImageView)view.findViewWithTag("ku_register_activity_back_iv");
        accountEt.setHint(KuUtil.getReflectResString(this, "ku_game_account_bind_activity_account_txt"));
        pwdEt.setHint(KuUtil.getReflectResString(this, "ku_game_account_bind_activity_pwd_txt"));
        // Both password fields use the same hint string.
        pwdEt1.setHint(KuUtil.getReflectResString(this, "ku_game_account_bind_activity_pwd_txt"));
        accountBindBtn.setText(KuUtil.getReflectResString(this, "ku_game_account_bind_activity_bind_confirm_txt"));

        // accountIv and backIv are looked up with the same tag, so both point to the same view.
        // The listener set later on backIv replaces this one, so a tap reopens
        // KuAccountBind2Activity.
        accountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                finish();
            }
        });

        accountBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two empty fields count as equal, so they fall through to the empty-password
                // check in bindAccount.
                if (pwdEt.getText().toString().equals(pwdEt1.getText().toString())) {
                    bindAccount();
                }else{
                    Toast.makeText(mActivity,KuUtil.getReflectResString(mActivity,"ku_game_change_pwd_activity_pwd_tip"),Toast.LENGTH_LONG).show();
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(mActivity,KuAccountBind2Activity.class);
                mActivity.startActivity(intent);
                finish();
            }
        });

        // Runs inside onCreate, before any click can happen, so mLoginToken is set by the time
        // bindAccount reads it.
        setAccountInfo(this);
    }


    public void setAccountInfo(Activity activity) {
        KuUtil.getGuestUserName(activity);
        // This token goes with the bind request in bindAccount.
        mLoginToken = KuUtil.getGuestLoginToken(activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same close report as the other bind screens, made after super has finished the activity.
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT,false,"close");
    }

    public void bindAccount() {
        String account = accountEt.getText().toString();
        String password = pwdEt.getText().toString();

        //检测账号和密码的合法性
        if (TextUtils.isEmpty(password)) {
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_change_pwd_empty_pwd_tip"));
            return;
        } else if (account.length() < 6 | account.length() > 18) {
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_register_m_activity_account_tip"));
            return;
        } else if (password.length() < 6) {
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_register_m_activity_pwd_length_tip"));
            return;
        }
        Log.d("test999",KuUtil.getGuestUserId(mActivity));
       // Sends the account, the fixed "2", the password, the guest user id read fresh from KuUtil,
       // mLoginToken and true. The screen neither finishes nor updates after this call.
       KuWorkManager.getInstance().doAccountBind2(this, account, "2", password, KuUtil.getGuestUserId(mActivity), mLoginToken, true);
    }

}
