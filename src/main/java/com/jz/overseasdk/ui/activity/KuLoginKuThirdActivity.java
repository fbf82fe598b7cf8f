/*
 * Shows a login screen that either signs in with a typed account and password or logs in again
 * with a saved local account of another login type by its token. mLoginType is the shared state.
 * setAccountInfo resets it to the SDK type. Picking a saved account from the drop-down sets it to
 * that account's type and stores the account in mKuLocalAccountInfo. Any real edit of the account
 * field switches it back to the SDK type. setPasswordView swaps the password row to match, and
 * login branches on mLoginType to either check the fields and call doLogin or send a token
 * request.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.dialog.AccountSpinnerPopupView;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.ArrayList;

public class KuLoginKuThirdActivity extends KuBaseActivity {

	private Activity mActivity = null;
	private ImageView accountIv = null;
	private EditText accountEt = null;
	private ImageView accountSpinnerIv = null;
	private EditText pwdEt = null;
	private CheckBox pwdCb = null;
	private TextView pwdTv = null;
	private Button registerBtn = null;
	private Button loginBtn = null;
	private TextView loginOtherTv = null;
	private LinearLayout accountLl = null;
	private LinearLayout pwdMkLl = null;
	private LinearLayout pwdThirdLl = null;
	/**
	 * Holds a KuLoginType constant; it decides which password row is visible and which path login
	 * takes.
	 */
	private int mLoginType = 0;
	/**
	 * Saved account last picked from the drop-down; while set, a non-SDK login sends its stored
	 * token instead of the one read from KuUtil for that type.
	 */
	private KuLocalAccountInfo mKuLocalAccountInfo = null;
	private ArrayList<KuLocalAccountInfo> mLocalAccountList = null;
	// whether the account spinner is showing
	private boolean isShow = false;
	/**
	 * Text of the account field captured before and during each edit, compared in
	 * afterTextChanged.
	 */
	private String beforeEtStr = null;
	private String afterEtStr = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = this;
		// Layout is loaded by name through getReflectResource, and initView finds every widget by
		// tag rather than by id.
		View v = getReflectResource().getResApkLayoutView(this,"ku_sdk_login_kuthird_platform_activity_layout");
		setContentView(v);
		initView(v);
	}

	private void initView(View layoutView){
		accountIv = (ImageView)layoutView.findViewWithTag("ku_login_activity_kuthrid_account_iv");
		accountEt = (EditText) layoutView.findViewWithTag("ku_login_activity_kuthrid_account_et");
		accountSpinnerIv = (ImageView) layoutView.findViewWithTag("ku_login_activity_kuthrid_account_spinner_iv");
		pwdEt = (EditText) layoutView.findViewWithTag("ku_login_activity_kuthird_pwd_et");
		pwdCb = (CheckBox) layoutView.findViewWithTag("ku_login_activity_kuthrid_pwd_cb");
		pwdTv = (TextView) layoutView.findViewWithTag("ku_login_activity_kuthird_pwd_tv");
		registerBtn = (Button) layoutView.findViewWithTag("ku_login_activity_kuthrid_reigster_btn");
		loginBtn = (Button) layoutView.findViewWithTag("ku_login_activity_kuthrid_login_btn");
		loginOtherTv = (TextView) layoutView.findViewWithTag("ku_login_activity_kuthrid_other_login_tv");
		accountLl = (LinearLayout) layoutView.findViewWithTag("ku_login_activity_kuthrid_account_ll");
		pwdMkLl = (LinearLayout) layoutView.findViewWithTag("ku_login_activity_kuthrid_mk_pwd_ll");
		pwdThirdLl = (LinearLayout) layoutView.findViewWithTag("ku_login_activity_kuthrid_third_pwd_ll");

		//set text
		registerBtn.setText(KuUtil.getReflectResString(this,"ku_game_third_platfrom_activity_register_txt"));
		loginBtn.setText(KuUtil.getReflectResString(this,"ku_game_third_platfrom_activity_login_txt"));
		loginOtherTv.setText(KuUtil.getReflectResString(this,"ku_game_third_platfrom_activity_login_other_txt"));
		pwdTv.setText(KuUtil.getReflectResString(this,"ku_game_third_platfrom_activity_pwd_txt"));
		accountEt.setHint(KuUtil.getReflectResString(this,"ku_game_login_m_activity_account_invalid_txt"));
		pwdEt.setHint(KuUtil.getReflectResString(this,"ku_game_login_m_activity_pwd_invalid_txt"));

		//set checkbox selector
		setBackground(pwdCb, getReflectResource().getCheckStatusDrawable("ku_icon_eye_close","ku_icon_eye_open"));


		pwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
                    //显示为明文
					pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //显示为暗码
					pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
			}
		});


		//set onclick
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						KuRegisterKuActivity.class);
				// Passes this activity's local class name to the register screen as the
				// "activityName" extra.
				intent.putExtra("activityName", mActivity.getLocalClassName());
				startActivity(intent);
				finish();			}
		});
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                login(mActivity);
			}
		});
		loginOtherTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, KuLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		accountSpinnerIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinnerView();
			}
		});



        //初始化账户信息
		setAccountInfo(mActivity);

		accountEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				beforeEtStr = charSequence.toString();
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				afterEtStr = charSequence.toString();
			}

			@Override
			public void afterTextChanged(Editable editable) {
                // Only a change of content counts: setting the field to the text it already holds
                // gives equal strings, and the login type stays as it is.
                if(!beforeEtStr.equals(afterEtStr)){
                    //如果原来的账户不是mksdk账户，修改输入框后需要切换为mksdk账户，其他情况则不需要改变
                    if(KuLoginType.LOGIN_KU_SDK != mLoginType){
                        mLoginType = KuLoginType.LOGIN_KU_SDK;
                        accountIv.setImageDrawable(getReflectResource().getResApkDrawable(KuUtil.getIconDrawableString(KuLoginType.LOGIN_KU_SDK)));
						setPasswordView(mLoginType);
                    }
				}
			}
		});
	}
	
	


    private void setAccountInfo(Activity act){
	    //初始化数据
		mLocalAccountList = KuWorkManager.getInstance().getAllLocalAccountInfo(act);
		// With no saved accounts the arrow is hidden, so the drop-down can't be opened on an empty
		// list.
		if(mLocalAccountList.size() <= 0){
			accountSpinnerIv.setVisibility(View.GONE);
		}
		// Clearing the field fires the TextWatcher, which may switch the type, but mLoginType is
		// reset to the SDK type just below in any case.
		accountEt.setText("");
		pwdEt.setText("");

	    Bundle bundle = getIntent().getExtras();
	    //获取最近登录一次的mk账户
	    String accountNameMk = KuUtil.getKuSdkAccountName(act);
	    String accountPwdMk = KuUtil.getKuSdkAccountPwd(act);

        //默认
		mLoginType = KuLoginType.LOGIN_KU_SDK;
		setPasswordView(mLoginType);
		// Fields are filled only from a non-empty saved name or password; otherwise they stay
		// cleared and the hints show.
		if(!TextUtils.isEmpty(accountNameMk)) {
			accountEt.setText(accountNameMk);
		}
		if(!TextUtils.isEmpty(accountPwdMk)) {
			pwdEt.setText(accountPwdMk);
		}
    }

	/**
	 * 登录
	 */
	private void login(Activity act){
		if(mLoginType == KuLoginType.LOGIN_KU_SDK){
		    //mk账户
			loginMkAccount(act);
			return;
		}
		// Stays empty for a login type not covered by the chain below.
		String token = "";
		if(mLoginType == KuLoginType.LOGIN_KU_FACEBOOK){
		    token = KuUtil.getFacebookLoginToken(act);
		}else if(mLoginType == KuLoginType.LOGIN_KU_GOOGLE){
		    token = KuUtil.getGoogleLoginToken(act);
		}else if(mLoginType == KuLoginType.LOGIN_KU_LINE){
		    token = KuUtil.getLineLoginToken(act);
		}else if(mLoginType == KuLoginType.LOGIN_KU_GUEST){
		    token = KuUtil.getGuestLoginToken(act);
		}

		//如果本地有该账户，则用本地账户token登录
		if(mKuLocalAccountInfo != null) {
			token = mKuLocalAccountInfo.getLoginToken();
		}
		KuWorkManager.getInstance().loginTokenRequest(act,token,mLoginType,true);
	}

	/**
	 * 登录mk账户
	 */
	private void loginMkAccount(Activity act) {
		// Both values are trimmed, so input of only spaces counts as empty and is rejected below.
		String account = accountEt.getText().toString().trim();
		String password = pwdEt.getText().toString().trim();
		if(TextUtils.isEmpty(account)) {
			//账户为空
			KuUtil.showTip(act,KuUtil.getReflectResString(act,"ku_game_login_m_activity_account_invalid_txt"));
			return;
		}else if(TextUtils.isEmpty(password)) {
			//密码为空
			KuUtil.showTip(act,KuUtil.getReflectResString(act,"ku_game_login_m_activity_pwd_invalid_txt"));
			return;
		}else if(!KuUtil.isAWPwdFormat(password)) {
			//密码格式不正确
			KuUtil.showTip(act,KuUtil.getReflectResString(act,"ku_game_login_m_activity_pwd_invalid_txt"));
			return;
		}
		KuWorkManager.getInstance().doLogin(act, account, password, KuLoginType.LOGIN_KU_SDK, false);
	}


	private void showSpinnerView(){
		//showSpinner
		showSpinner();
		//build spinner view
		AccountSpinnerPopupView layout = new AccountSpinnerPopupView();
		layout.setContentWidth(300);
		layout.setItemClickListener(new AccountSpinnerPopupView.IAccountPopupViewItemOnClickListener() {
			@Override
			public void onItemClick(KuLocalAccountInfo kuLocalAccountInfo) {
				mKuLocalAccountInfo = kuLocalAccountInfo;
				// setText fires the TextWatcher while mLoginType still holds the old type, which
				// can switch it to the SDK type; assigning mLoginType only after this line lets
				// the picked account's type win.
				accountEt.setText(mKuLocalAccountInfo.getAccountName());
				accountIv.setImageDrawable(getReflectResource().getResApkDrawable(KuUtil.getIconDrawableString(mKuLocalAccountInfo.getLoginType())));
				mLoginType = mKuLocalAccountInfo.getLoginType();
				// Only SDK-type accounts carry a password into the field; other types log in by
				// token.
				if(mLoginType == KuLoginType.LOGIN_KU_SDK) {
					pwdEt.setText(mKuLocalAccountInfo.getPassword());
				}
				setPasswordView(mLoginType);
			}
		});
		layout.setPopupViewDismissListener(new AccountSpinnerPopupView.IAccountPopupViewDismissListener() {
			@Override
			public void onPopupViewDismiss() {
				showSpinner();
			}
		});
		// The popup lists mLocalAccountList and drops down under the account row with no offset.
		layout.makePopupWindow(this,mLocalAccountList).showAsDropDown(accountLl,0,0);
	}

	private void showSpinner(){
		isShow = !isShow;
		// Arrow points up while the list is open and down while it is closed.
		accountSpinnerIv.setImageDrawable(getReflectResource().getResApkDrawable(isShow ? "ku_arrow_up" : "ku_arrow_down"));
	}

	private void setPasswordView(int loginType){
		if(loginType == KuLoginType.LOGIN_KU_SDK){
			//设置为MK账户
			pwdMkLl.setVisibility(View.VISIBLE);
			pwdThirdLl.setVisibility(View.GONE);
		}else{
			//设置为第三方账户
			pwdMkLl.setVisibility(View.GONE);
			pwdThirdLl.setVisibility(View.VISIBLE);
		}
	}
}
