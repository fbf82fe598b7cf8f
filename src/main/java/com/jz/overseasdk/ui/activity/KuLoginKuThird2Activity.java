/*
 * Presents a remembered account (name, login-type icon and bind state) and lets the user log in
 * with it, bind it, change its password, pick another locally saved account from a drop-down, or
 * go to a separate account-switch screen. The account comes from the launching intent's
 * "accountInfo" extra or, without extras, from values stored for the last login type. Two fields
 * carry the current choice: mLoginType and mLocalAccountInfo are set by setAccountInfo or by a
 * drop-down pick, and are then read by login, bind and the switch/change-password handlers.
 * onNewIntent reloads everything from the new intent.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jz.overseasdk.dialog.AccountSpinnerPopupView;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.ArrayList;

/**
 *第三方登录(第二版)界面
 */
public class KuLoginKuThird2Activity extends KuBaseActivity {
	//标题
	private TextView titleTv;
	//上次登录帐号
	private TextView accountTv;
	//绑定帐号
	private TextView bindTv;
	//登录按钮
	private Button loginBtn;
	//切换帐号按钮
	private Button accountSwitchBtn_UnBind;
	//绑定帐号按钮
	private Button accountBindBtn_UnBind;
	//绑定帐号绑定按钮
	private Button accountBindBindBtn;
	//绑定帐号切换按钮
	private Button accountBindSwitchBtn;
	//修改密码按钮
	private Button accountChangePwdBtn_change;
	//切换帐号按钮
	private Button accountSwitchBtn_change;
	//下拉按钮
	private ImageView accountSpinnerIv;
	//上次登录帐号布局
	private LinearLayout accountLl;
	//未绑定按钮布局
	private LinearLayout accountUnBindLl;
	//绑定布局
	private LinearLayout accountBindLl;
	//修改密码布局
	private LinearLayout accountChangePwdLl;
	//帐号图片
	private ImageView accountIv;
	//绑定图片
	private ImageView bingIv;
	//是否显示下拉
	private boolean isShow;
	//登录方式
	private int mLoginType;
	//切换帐户数据源
	private ArrayList<KuLocalAccountInfo> mLocalAccountList;
	//本地记录的选择帐号
	private KuLocalAccountInfo mLocalAccountInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is loaded by name from the reflected resource source, and its views are found
		// by tag rather than id, so the tags below must match that layout.
		View view = getReflectResource().getResApkLayoutView(this,"ku_sdk_login_third_platform2_activity_layout");
		setContentView(view);
		initView(view);
	}

	/**
	 * 初始化控件
	 */
	private void initView(View view){
		// findViewWithTag returns null when no view carries the tag, so each tag here must exist
		// in the layout before the setText and listener calls that follow.
		titleTv = (TextView) view.findViewWithTag("ku_login_third_platform2_activity_title_tv");
		accountTv = (TextView) view.findViewWithTag("ku_login_activit_thrid_platform_account_tv");
		bindTv = (TextView) view.findViewWithTag("ku_login_third_platform2_activity_bind_tv");
		loginBtn = (Button) view.findViewWithTag("ku_login_thrid_platform2_activity_login_btn");
		accountSwitchBtn_UnBind = (Button) view.findViewWithTag("ku_login_thrid_platform2_activity_account_switch_btn");
		accountBindBtn_UnBind = (Button) view.findViewWithTag("ku_login_thrid_platform2_activity_account_bind_btn");
		accountBindBindBtn = (Button) view.findViewWithTag("ku_login_thrid_platform2_activity_account_bind_bind_btn");
		accountBindSwitchBtn = (Button) view.findViewWithTag("ku_login_thrid_platform2_activity_account_bind_switch_btn");
		accountChangePwdBtn_change = (Button) view.findViewWithTag("ku_login_thrid_platform2_activity_change_pwd_btn");
		accountSwitchBtn_change = (Button) view.findViewWithTag("ku_login_thrid_platform2_account_change_switch_btn");
		accountSpinnerIv = (ImageView) view.findViewWithTag("ku_login_thrid_platform2_activity_account_spinner_iv");
		accountLl = (LinearLayout) view.findViewWithTag("ku_login_thrid_platform2_activity_account_ll");
		accountUnBindLl = (LinearLayout) view.findViewWithTag("ku_login_thrid_platform2_activity_account_unBind_ll");
		accountBindLl = (LinearLayout) view.findViewWithTag("ku_login_thrid_platform2_activity_account_bind_ll");
		accountChangePwdLl = (LinearLayout) view.findViewWithTag("ku_login_thrid_platform2_activity_account_change_pwd_ll");
		accountIv = (ImageView) view.findViewWithTag("ku_login_activit_thrid_platform_account_iv");
		bingIv = (ImageView) view.findViewWithTag("ku_login_third_platform2_activity_bind_iv");
		//bind不能操作
		accountBindBindBtn.setEnabled(false);
		//设置内容
		titleTv.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_title_txt"));
		// Texts are looked up by resource name at run time; the bound-layout bind and switch
		// buttons reuse the strings of their unbound counterparts.
		loginBtn.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_login_txt"));
		accountSwitchBtn_UnBind.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_account_switch_txt"));
		accountBindBtn_UnBind.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_account_bind_txt"));
		accountBindBindBtn.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_account_bind_txt"));
		accountBindSwitchBtn.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_account_switch_txt"));
		accountChangePwdBtn_change.setText(KuUtil.getReflectResString(this, "ku_game_login_m2_activity_change_pwd_txt"));
		accountSwitchBtn_change.setText(KuUtil.getReflectResString(this, "ku_game_third_platfrom2_activity_account_switch_txt"));
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(KuLoginKuThird2Activity.this);
			}
		});
		// Each of the unbound, bound and change-password layouts has its own switch button, and
		// all three call the same method, so switching behaves alike whichever layout setBindView
		// shows.
		accountSwitchBtn_UnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swtichAccount();
			}
		});
		accountBindSwitchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swtichAccount();
			}
		});
		accountSwitchBtn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swtichAccount();
			}
		});
		accountBindBtn_UnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind(KuLoginKuThird2Activity.this);
			}
		});
		accountChangePwdBtn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the current account to the change-password screen and closes this one. The
				// button sits in the layout shown only for bound accounts of the SDK login type.
				Intent intent = new Intent(KuLoginKuThird2Activity.this,KuChangePwdActivity.class);
				intent.putExtra("activityName", getLocalClassName());
				Bundle bundle = new Bundle();
				bundle.putSerializable("accountInfo", mLocalAccountInfo);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});

		// The arrow opens the drop-down built from mLocalAccountList, which setAccountInfo fills.
		accountSpinnerIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示切换帐户下拉列表
				showSpinnerView();
			}
		});
		//给界面赋值
		setAccountInfo(this);
	}
	/**
	 * 显示下拉
	 */
	private void showSpinnerView(){
		// Flips isShow on opening; the dismiss listener flips it back. For example, false becomes
		// true (arrow up) when shown, then false (arrow down) when dismissed.
		setDropImage();
		AccountSpinnerPopupView accountSpinner = new AccountSpinnerPopupView();
		//设置popupwindow宽度
		accountSpinner.setContentWidth(300);
		//监听popupWindow里的点击事件
		accountSpinner.setItemClickListener(new AccountSpinnerPopupView.IAccountPopupViewItemOnClickListener() {
			@Override
			public void onItemClick(KuLocalAccountInfo accountInfo) {
				//显示选择结果
				accountTv.setText(accountInfo.getAccountName());
				// A pick replaces the displayed name and icon and both shared fields, so later
				// login, bind and switch actions use the picked account.
				accountIv.setImageDrawable(getReflectResource().getResApkDrawable(KuUtil.getIconDrawableString(accountInfo.getLoginType())));
				//同步记录
				mLocalAccountInfo = accountInfo;
				mLoginType = accountInfo.getLoginType();
				int isBind = accountInfo.getIsBind();
				// mLoginType is assigned first because setBindView reads it to choose between the
				// change-password and bind layouts.
				setBindView(KuLoginKuThird2Activity.this,isBind);
			}
		});
		//下拉框消失的监听
		accountSpinner.setPopupViewDismissListener(new AccountSpinnerPopupView.IAccountPopupViewDismissListener() {
			@Override
			public void onPopupViewDismiss() {
				//重置下拉按钮图片
				setDropImage();
			}
		});
		//创建PopupWindow
		PopupWindow popupWindow = accountSpinner.makePopupWindow(this,mLocalAccountList);
		//显示下拉菜单
		popupWindow.showAsDropDown(accountLl,0,0);
	}
	/**
	 * 切换下拉状态并设置下拉按钮图片
	 */
	private void setDropImage(){
		// The flag only alternates, so the arrow stays in step only if every open is followed by
		// exactly one dismiss.
		if (isShow){
			isShow = false;
		}else {
			isShow = true;
		}
		accountSpinnerIv.setImageDrawable(getReflectResource().getResApkDrawable(isShow ? "ku_arrow_up" : "ku_arrow_down"));
	}
	/**
	 * 给界面赋值,有数据则显示，没有就按上次登录方式显示
	 */
	private void setAccountInfo(Activity activity){
		// Reloaded on every call, including from onNewIntent, so the drop-down reflects the
		// accounts stored at that moment.
		mLocalAccountList = KuWorkManager.getInstance().getAllLocalAccountInfo(activity);
		// Any value other than 1 shows the unbound layout. Guest accounts and unmatched login
		// types in the fallback branch keep this default and so always appear unbound.
		int isBind = 2;
		String accountName = "";
		Bundle bundle = getIntent().getExtras();
		//需要显示的帐号
		if(bundle != null){
			// When extras exist, the passed account becomes the selected account and supplies
			// name, bind state and login type.
			KuLocalAccountInfo accountInfo = (KuLocalAccountInfo) bundle.get("accountInfo");
			mLocalAccountInfo = accountInfo;
			accountName = accountInfo.getAccountName();
			isBind = accountInfo.getIsBind();
			mLoginType = accountInfo.getLoginType();
		}else {
			// Without extras, the saved last login type decides which stored name and bind state
			// to show. mLocalAccountInfo is not touched here, so it keeps any earlier value.
			int loginType = KuUtil.getLastLoginTypeTag(activity);
			mLoginType = loginType;
			//判断默认登录方式
			if (loginType == KuLoginType.LOGIN_KU_FACEBOOK){
				accountName = KuUtil.getFacebookUserName(activity);
				isBind = KuUtil.getFacebookAccountIsBind(activity);
			}else if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
				accountName = KuUtil.getGoogleUserName(activity);
				isBind = KuUtil.getGoogleAccountIsBind(activity);
			}else if (loginType == KuLoginType.LOGIN_KU_LINE){
				accountName = KuUtil.getLineUserName(activity);
				isBind = KuUtil.getLineAccountIsBind(activity);
			}else if (loginType == KuLoginType.LOGIN_KU_SDK){
				accountName = KuUtil.getKuSdkAccountName(activity);
				// SDK accounts are always treated as bound, which makes setBindView show the
				// change-password layout.
				isBind = 1;
			}else if (loginType == KuLoginType.LOGIN_KU_GUEST){
				accountName = KuUtil.getGuestUserName(activity);
			}
		}
		accountIv.setImageDrawable(getReflectResource().getResApkDrawable(KuUtil.getIconDrawableString(mLoginType)));
		//显示绑定状态
		setBindView(activity,isBind);
		//显示帐号名字
		if (!TextUtils.isEmpty(accountName)){
			// An empty name leaves the text view as it was, showing the layout default or the
			// previously displayed name.
			accountTv.setText(accountName);
		}
	}
	/**
	 * 登录按钮
	 * @param activity
	 */
	private void login(Activity activity){
		// The stored token for mLoginType is taken first, then replaced by the selected account's
		// token whenever an account is selected. For example, after picking a Facebook entry while
		// the last type was Google, mLoginType is already Facebook and the entry's own token is
		// sent.
		String loginToken = "";
		//判断登录类型
		if (mLoginType == KuLoginType.LOGIN_KU_FACEBOOK){
			loginToken = KuUtil.getFacebookLoginToken(activity);
		}else if (mLoginType == KuLoginType.LOGIN_KU_GOOGLE) {
			loginToken = KuUtil.getGoogleLoginToken(activity);
		}else if (mLoginType == KuLoginType.LOGIN_KU_LINE){
			loginToken = KuUtil.getLineLoginToken(activity);
		}else if (mLoginType == KuLoginType.LOGIN_KU_GUEST){
			loginToken = KuUtil.getGuestLoginToken(activity);
		}else if (mLoginType == KuLoginType.LOGIN_KU_SDK){
			loginToken = KuUtil.getKuSdkAccountLoginToken(activity);
		}
		//存在选择帐号
		if (mLocalAccountInfo != null) {
			loginToken = mLocalAccountInfo.getLoginToken();
		}
		KuWorkManager.getInstance().loginTokenRequest(activity,loginToken,mLoginType,true);
	}
	/**
	 * 绑定按钮
	 * @param activity
	 */
	private void bind(Activity activity){
		Intent intent = new Intent(this,KuAccountBindActivity.class);
		// With no account selected, one is assembled from the values stored for the current login
		// type. Line accounts get no user id, guest accounts get no account id, and the SDK type
		// matches no branch, so only its login type is set.
		if (mLocalAccountInfo == null) {
			mLocalAccountInfo = new KuLocalAccountInfo();
			if (mLoginType == KuLoginType.LOGIN_KU_FACEBOOK){
				mLocalAccountInfo.setUserId(KuUtil.getFacebookUserId(activity));
				mLocalAccountInfo.setAccount(KuUtil.getFacebookAccountID(activity));
				mLocalAccountInfo.setAccountName(KuUtil.getFacebookUserName(activity));
				mLocalAccountInfo.setLoginToken(KuUtil.getFacebookLoginToken(activity));
			}else if (mLoginType == KuLoginType.LOGIN_KU_GOOGLE){
				mLocalAccountInfo.setUserId(KuUtil.getGoogleUserId(activity));
				mLocalAccountInfo.setAccount(KuUtil.getGoogleAccountID(activity));
				mLocalAccountInfo.setAccountName(KuUtil.getGoogleUserName(activity));
				mLocalAccountInfo.setLoginToken(KuUtil.getGoogleLoginToken(activity));
			}else if (mLoginType == KuLoginType.LOGIN_KU_LINE){
				mLocalAccountInfo.setAccount(KuUtil.getLineAccountId(activity));
				mLocalAccountInfo.setAccountName(KuUtil.getLineUserName(activity));
				mLocalAccountInfo.setLoginToken(KuUtil.getLineLoginToken(activity));
			}else if (mLoginType == KuLoginType.LOGIN_KU_GUEST){
				mLocalAccountInfo.setUserId(KuUtil.getGuestUserId(activity));
				mLocalAccountInfo.setAccountName(KuUtil.getGuestUserName(activity));
				mLocalAccountInfo.setLoginToken(KuUtil.getGuestLoginToken(activity));
			}
			// The login type is set in every case so the bind screen knows which platform the
			// assembled account belongs to.
			mLocalAccountInfo.setLoginType(mLoginType);
		}
		Bundle bundle = new Bundle();
		// The assembled account stays in mLocalAccountInfo as well as being passed to the bind
		// screen; this screen then finishes.
		bundle.putSerializable("accountInfo",mLocalAccountInfo);
		intent.putExtras(bundle);
		intent.putExtra("activityName", activity.getLocalClassName());
		startActivity(intent);
		finish();
	}
	/**
	 * 决定显示哪个绑定控件
	 * @param activity
	 * @param isBind
	 */
	private void setBindView(Activity activity,int isBind){
		// Exactly one of the three button layouts is visible after this call: change-password for
		// bound SDK accounts, bind/switch for other bound accounts, and the unbound layout
		// otherwise.
		if (isBind == 1) {
			bindTv.setText(KuUtil.getReflectResString(activity, "ku_game_login_m2_activity_binding_txt"));
			if (mLoginType == KuLoginType.LOGIN_KU_SDK){
				//修改密码
				accountChangePwdLl.setVisibility(View.VISIBLE);
				//切换布局
				accountBindLl.setVisibility(View.GONE);
			}else {
				//切换布局
				accountBindLl.setVisibility(View.VISIBLE);
				//修改密码布局
				accountChangePwdLl.setVisibility(View.GONE);
			}
			//没绑定布局
			accountUnBindLl.setVisibility(View.GONE);
			//绑定状态图标
			bingIv.setVisibility(View.VISIBLE);
		}else {
			// Unbound state shows the bind prompt and hides the bound-status icon.
			bindTv.setText(KuUtil.getReflectResString(activity,"ku_game_third_platfrom2_activity_bind_txt"));
			//没绑定布局
			accountUnBindLl.setVisibility(View.VISIBLE);
			//切换布局
			accountBindLl.setVisibility(View.GONE);
			//修改密码布局
			accountChangePwdLl.setVisibility(View.GONE);
			//绑定状态图标
			bingIv.setVisibility(View.GONE);
		}
	}
	/**
	 * 切换帐号
	 */
	private void swtichAccount(){
		// The selected account is passed along only when one exists; otherwise the target screen
		// starts without extras.
		Intent intent = new Intent(KuLoginKuThird2Activity.this,KuLoginKuThirdActivity.class);
		if (mLocalAccountInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("accountInfo",mLocalAccountInfo);
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// Finishing removes this screen, so coming back requires starting it again.
		finish();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setAccountInfo reads getIntent(), so the new intent must be stored first or the old
		// extras would be shown again.
		setIntent(intent);
		setAccountInfo(this);
	}
}
