/*
 * Shows an account registration form whose layout, texts and drawables are looked up by name
 * through the reflective resource helper, and whose widgets are found by tag. onCreate inflates
 * the layout and hands it to initView, which binds the widgets, fills their texts and wires the
 * listeners. The register button runs registerLogic, which checks the form in a fixed order and on
 * success passes account and password to KuWorkManager. The policy checkbox listener keeps
 * mAgreePolicy in step with the box, and that flag gates registration. The back button and the
 * policy links open another activity and finish this one.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.regex.Pattern;

public class KuRegisterKuActivity extends KuBaseActivity {

    private Activity mActivity;

    private ImageView backIv;
    private TextView titleTv;

    private EditText accountEt;
    private EditText pwdEt;
    private EditText pwdConfirmEt;

    private Button registerBtn;

    private CheckBox agreePolicyCb;
    private TextView policyReadTv;
    private TextView policyServiceTv;
    private TextView policyAndTv;
    private TextView policyPrivateTv;

    private CheckBox eyeCb;

    /**
     * Starts true, so registration is allowed until the checkbox listener reports an unchecked
     * state; that listener is the only code that changes it.
     */
    private boolean mAgreePolicy = true;

    //注册账号或密码
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{5,12}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because Android refuses window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mActivity = this;

        // The layout is resolved by name through the base class's reflective resource helper, and
        // initView then finds every widget by tag within this view.
        View mView = getReflectResource().getResApkLayoutView(this,"ku_sdk_register_ku_activity_layout");
        setContentView(mView);

        initView(mView);
    }

    private void initView(View view) {
        backIv = (ImageView)view.findViewWithTag("ku_register_activity_back_iv");
        titleTv = (TextView)view.findViewWithTag("ku_register_activity_title_tv");

        accountEt = (EditText)view.findViewWithTag("ku_register_activity_account_et");
        pwdEt = (EditText)view.findViewWithTag("ku_register_activity_pwd_et");
        pwdConfirmEt = (EditText)view.findViewWithTag("ku_register_activity_pwd_confirm_et");

        registerBtn = (Button)view.findViewWithTag("ku_register_activity_register_btn");

        agreePolicyCb = (CheckBox)view.findViewWithTag("ku_register_activity_private_cb");
        policyReadTv = (TextView)view.findViewWithTag("ku_register_activity_read_tv");
        policyServiceTv = (TextView)view.findViewWithTag("ku_register_activity_service_tv");
        policyAndTv = (TextView)view.findViewWithTag("ku_register_activity_and_tv");
        policyPrivateTv = (TextView)view.findViewWithTag("ku_register_activity_private_policy_tv");

        titleTv.setText(KuUtil.getReflectResString(this,"ku_game_register_m_activity_title_txt"));
        accountEt.setHint(KuUtil.getReflectResString(this,"ku_game_register_m_activity_account_txt"));
        pwdEt.setHint(KuUtil.getReflectResString(this,"ku_game_register_m_activity_pwd_txt"));
        pwdConfirmEt.setHint(KuUtil.getReflectResString(this,"ku_game_register_m_activity_pwd_confirm_txt"));

        policyReadTv.setText(KuUtil.getReflectResString(this,"ku_game_login_read_txt"));
        policyServiceTv.setText(KuUtil.getReflectResString(this,"ku_game_login_service_txt"));
        policyAndTv.setText(KuUtil.getReflectResString(this,"ku_game_login_and_txt"));
        policyPrivateTv.setText(KuUtil.getReflectResString(this,"ku_game_login_private_policy_txt"));

        registerBtn.setText(KuUtil.getReflectResString(this,"ku_game_register_m_activity_register_txt"));

        // Swaps the box drawable by hand between the checked image and the bordered image, and
        // copies the state into mAgreePolicy, which registerLogic reads.
        agreePolicyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    agreePolicyCb.setButtonDrawable(getReflectResource().getResApkDrawable("ku_privacy_y"));
                }else{
                    agreePolicyCb.setButtonDrawable(getReflectResource().getResApkDrawable("ku_privacy_broder"));
                }
                mAgreePolicy = isChecked;
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the login screen by starting it as a new activity and finishing
                // this one, rather than popping the back stack.
                Intent mIntent = new Intent(mActivity, KuLoginKuThirdActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

        policyServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, KuPrivatePolicyActivity.class);
                // Sends this activity's local class name and type 2 for the service terms, while
                // the private-policy link below sends type 1; this activity then finishes, so it
                // no longer sits on the back stack.
                mIntent.putExtra("activityName", mActivity.getLocalClassName());
                mIntent.putExtra("type",2);
                startActivity(mIntent);
                finish();
            }
        });

        policyPrivateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mActivity, KuPrivatePolicyActivity.class);
                mIntent.putExtra("activityName", mActivity.getLocalClassName());
                mIntent.putExtra("type",1);
                startActivity(mIntent);
                finish();
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerLogic();
            }
        });
    }

    /**
     * Checks policy consent, then account length, then password length, then the password match.
     * It shows one tip and stops at the first failure, so only a form that passes all four checks
     * reaches doKuSdkRegister.
     */
    private void registerLogic(){
        if(!mAgreePolicy){
            //提示未同意隐私政策
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity,"ku_game_register_m_activity_agree_policy_tip"));
            return;
        }

        String account = accountEt.getText().toString();
        // Accepts 6 to 18 characters inclusive: "abcde" (5 characters) is rejected, and so is any
        // 19-character name. The non-short-circuit | evaluates both comparisons.
        boolean r = (account.length() < 6)
                | (account.length() > 18);
        if(r){
            //提示账号错误
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity,"ku_game_register_m_activity_account_tip"));
            return;
        }

        String pwd = pwdEt.getText().toString();
        // Only a minimum of 6 characters is enforced here; no upper bound and no character rule is
        // applied.
        if(pwd.length() < 6){
            //提示密码错误
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity,"ku_game_register_m_activity_pwd_length_tip"));
            return;
        }

        String pwdConfirm = pwdConfirmEt.getText().toString();
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" count as a
        // mismatch.
        if(!pwd.equals(pwdConfirm)){
            //两次密码不正确
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity,"ku_game_register_pwd_activity_pwd_tip"));
            return;
        }

        // Both fields are passed as raw text without trimming, so leading or trailing spaces
        // become part of the account and the password.
        KuWorkManager.getInstance().doKuSdkRegister(mActivity, account, pwd, "1");
    }

    private boolean checkFormat(String preg, String value) {
        Pattern pattern = Pattern.compile(preg);
        return pattern.matches(preg,value);
    }
}
