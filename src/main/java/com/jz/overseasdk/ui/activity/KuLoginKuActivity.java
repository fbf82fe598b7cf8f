/*
 * Account login screen where the user types an account name and password or picks a stored local
 * account from a drop-down, after which login() sends either the credentials or a stored token to
 * KuWorkManager. mLoginType is the state the handlers share: it starts as account-and-password
 * login, a drop-down pick replaces it with that entry's type, and editing the name field or
 * deleting an entry sets it back to account login. The drop-down shows account-login entries plus
 * any other entry whose user id matches the stored guest id while the bind flag equals "1". The
 * back arrow opens KuAccountSelectActivity and finishes this screen.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jz.overseasdk.dialog.AccountSpinnerPopupView;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.ArrayList;

/**
 * 账户登录页面
 */
public class KuLoginKuActivity  extends KuBaseActivity {

    /**
     * Kept so the anonymous listeners and the delete dialog can use this activity directly.
     */
    private Activity mActivity;

    //账号、密码输入相关视图
    private EditText accountEt,pwdEt;
    private LinearLayout accountLl,pwdMkLl,pwdThirdLl;
    private ImageView accountSpinnerIv,backButton;

    private Button loginBtn;
    /**
     * Set only by a drop-down pick and kept after later edits or deletions; login() reads it only
     * when mLoginType is not account login.
     */
    private KuLocalAccountInfo mKuLocalAccountInfo = null;//选中的本地账户信息
    /**
     * Filled in setAccountInfo; the drop-down does not use it and reads the stored list again each
     * time it opens.
     */
    private ArrayList<KuLocalAccountInfo> mLocalAccountList = null;//本地用户列表
    /**
     * beforeEtStr and afterEtStr hold the name field's text before and after each edit, so
     * afterTextChanged can tell whether the text really changed.
     */
    private String beforeEtStr;
    private String afterEtStr;

    /**
     * Holds a KuLoginType constant that decides in login() whether credentials or a token are
     * sent.
     */
    private int mLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mActivity = this;

        View view = getReflectResource().getResApkLayoutView(this,"ku_sdk_login_ku2_activity_layout");
        setContentView(view);

        initView(view);
    }

    private void initView(View view) {
        accountEt = (EditText) view.findViewWithTag("ku_login_ku2_activity_account_tv");
        pwdEt = (EditText) view.findViewWithTag("ku_login_ku2_activity_pwd_tv");
        loginBtn = (Button) view.findViewWithTag("ku_login_ku2_activity_login_btn");

        //账户LinearLayout
        accountLl = (LinearLayout) view.findViewWithTag("ku_login_ku2_activity_account_ll");
        //账号下拉列表按钮
        accountSpinnerIv = (ImageView) view.findViewWithTag("ku_login_ku2_activity_account_spinner_iv");
        pwdMkLl = (LinearLayout) view.findViewWithTag("ku_login_activity_kuthrid_mk_pwd_ll");
        pwdThirdLl = (LinearLayout) view.findViewWithTag("ku_login_activity_kuthrid_third_pwd_ll");

        backButton = (ImageView) view.findViewWithTag("ku_change_pwd_activity_back_iv");

        loginBtn.setText(KuUtil.getReflectResString(this,"ku_game_third_platfrom_activity_login_txt"));

        //点击登录
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // login() branches on mLoginType, so the same button serves both password and
                // token logins.
                login(mActivity);
            }
        });

        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow opens the account selection screen and finishes this one instead
                // of returning to a previous screen.
                Intent intent = new Intent(mActivity,KuAccountSelectActivity.class);
                mActivity.startActivity(intent);
                finish();
            }
        });

        //下拉框按钮(点击展示出来的本地账户列表)
        accountSpinnerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinnerView();
            }
        });



        //初始化本地账户信息集合
        setAccountInfo(this);
        //用户名输入框监听
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeEtStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterEtStr = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the same text, such as "" over "", changes nothing; a real change such
                // as "abc" to "abd" forces account-and-password login, and this includes text set
                // by code in onItemClick and in the delete dialog.
                if (!beforeEtStr.equals(afterEtStr)) {
                    if (KuLoginType.LOGIN_KU_SDK != mLoginType) {
                        mLoginType = KuLoginType.LOGIN_KU_SDK;
                        setPasswordView(mLoginType);
                    }
                }
            }
        });
    }

    /**
     * 初始化本地账户信息集合
     * @param activity
     */
    private void setAccountInfo(Activity activity){
        //刷新本地账号列表数据
        mLocalAccountList = KuWorkManager.getInstance().getAllLocalAccountInfo(activity);

        //往账号输入框设置显示内容
        //验证是否是第一次进入游戏
        if (mLocalAccountList.size()>0){
            accountEt.setText("");
            pwdEt.setText("");
        }else {
            accountEt.setText("");
            pwdEt.setText("");
        }

        Bundle bundle = getIntent().getExtras();
        String thirdLoginAccount = KuUtil.getKuSdkAccountName(activity);
        String thirdLoginPwd = KuUtil.getKuSdkAccountPwd(activity);

        // Every visit to this screen starts in account-and-password mode; a later drop-down pick
        // can change it.
        mLoginType = KuLoginType.LOGIN_KU_SDK;

        if (!TextUtils.isEmpty(thirdLoginAccount)){
            accountEt.setText("");
        }

        if (!TextUtils.isEmpty(thirdLoginPwd)){
            pwdEt.setText("");
        }
    }

    /**
     * 登录方法(根据loginType)
     * @param activity
     */
    private void login(Activity activity){
        //如果是账号登录，则验证用户名和密码
        if(mLoginType == KuLoginType.LOGIN_KU_SDK){
            // Only account login validates the input fields; the other types skip validation and
            // send a token.
            loginMkAccount(activity);
            return;
        }

        // Stays empty when mLoginType matches none of the four token types, and is sent that way
        // unless a picked account replaces it below.
        String loginToken = "";
        //如果是第三方登录，则根据loginType获取不容登录方获取的token
        if(mLoginType == KuLoginType.LOGIN_KU_FACEBOOK){
            loginToken = KuUtil.getFacebookLoginToken(activity);
        }else if(mLoginType == KuLoginType.LOGIN_KU_GOOGLE){
            loginToken = KuUtil.getGoogleLoginToken(activity);
        }else if(mLoginType == KuLoginType.LOGIN_KU_LINE){
            loginToken = KuUtil.getLineLoginToken(activity);
        }else if(mLoginType == KuLoginType.LOGIN_KU_GUEST){
            //游客登录
            loginToken = KuUtil.getGuestLoginToken(activity);
        }

        // A picked account's stored token wins over the token fetched by type; for example, a
        // picked Google entry sends its own token rather than getGoogleLoginToken.
        if(mKuLocalAccountInfo != null){
            loginToken = mKuLocalAccountInfo.getLoginToken();
        }
        KuWorkManager.getInstance().loginTokenRequest(activity,loginToken,mLoginType,true);
    }

    /**
     * 账号密码登录
     * @param activity
     */
    private void loginMkAccount(Activity activity){
        // Both fields are trimmed, so an input of only spaces counts as empty and gets the
        // matching tip.
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();

        if(TextUtils.isEmpty(account)){
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_login_m_activity_account_invalid_txt"));
            return;
        }

        if(TextUtils.isEmpty(pwd)){
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }

        // A non-empty password that fails KuUtil.isAWPwdFormat gets the same tip as an empty one,
        // so the user cannot tell the two cases apart.
        boolean isAWPwd1 = KuUtil.isAWPwdFormat(pwd);
        if(!isAWPwd1){
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }
        KuWorkManager.getInstance().doLogin(activity, account, pwd, KuLoginType.LOGIN_KU_SDK, false);
    }

    /**
     * 下拉框的效果实现(LinearLayout)--本地账号列表
     */
    private boolean isShow = false;
    private void showSpinnerView(){
        // Flips the arrow to "up" here; the dismiss listener flips it back, which keeps isShow
        // matched to whether the popup is open.
        showSpinner();

        AccountSpinnerPopupView spinnerPopup = new AccountSpinnerPopupView();
        spinnerPopup.setContentWidth(250);
        spinnerPopup.setItemClickListener(new AccountSpinnerPopupView.IAccountPopupViewItemOnClickListener() {
            @Override
            public void onItemClick(KuLocalAccountInfo kuLocalAccountInfo) {
                mKuLocalAccountInfo = kuLocalAccountInfo;
                accountEt.setText(mKuLocalAccountInfo.getAccountName());

                // Must follow setText: setText triggers the name watcher, which forces account
                // login, and this line then restores the picked entry's type.
                mLoginType = mKuLocalAccountInfo.getLoginType();
                if(mLoginType == KuLoginType.LOGIN_KU_SDK){
                    // Only account-login entries fill the password; for other types the password
                    // field keeps whatever it held before.
                    pwdEt.setText(mKuLocalAccountInfo.getPassword());
                }

                setPasswordView(mLoginType);
            }
        });

        spinnerPopup.setItemCloseClickListener(new AccountSpinnerPopupView.IAccountPopupCloseItemOnClickListener() {
            @Override
            public void onItemClick(final KuLocalAccountInfo kuLocalAccountInfo) {
                //显示确定删除对话框
                new AlertDialog.Builder(mActivity)
                        .setTitle("tip")
                        .setInverseBackgroundForced(false)
                        .setMessage("Delete the account")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //本地账号列表中删除选中的账号信息
                                KuWorkManager.deleteLocalAccountInfo(mActivity,kuLocalAccountInfo.getUserId());

                                // The emptied field is for account and password login, so a
                                // deleted third-party entry's type and token are not used.
                                accountEt.setText("");
                                // Setting the text to empty already triggers the watcher, and this
                                // line makes the account login mode hold even if the field was
                                // already empty.
                                mLoginType = KuLoginType.LOGIN_KU_SDK;
                                if(kuLocalAccountInfo.getLoginType() == KuLoginType.LOGIN_KU_SDK){
                                    pwdEt.setText("");
                                }
                            }
                        }).setNegativeButton("no", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
            }
        });

        spinnerPopup.setPopupViewDismissListener(new AccountSpinnerPopupView.IAccountPopupViewDismissListener() {

            @Override
            public void onPopupViewDismiss() {
                showSpinner();
            }
        });


        // Read fresh on each open, so additions and deletions since the last open are reflected.
        ArrayList<KuLocalAccountInfo> localAccountList = KuWorkManager.getInstance().getAllLocalAccountInfo(mActivity);
        ArrayList<KuLocalAccountInfo> accountInfoList = new ArrayList<>();
        for(KuLocalAccountInfo info:localAccountList){
            if(info.getLoginType() == KuLoginType.LOGIN_KU_SDK){
                accountInfoList.add(info);
            }else{
                // Looked up for each entry that is not an account login; such an entry is listed
                // only if it matches this id and the bind flag is "1".
                String sdkBindUserId = KuUtil.getGuestUserId(mActivity);
                //有绑定的游客账号
                if(sdkBindUserId.equals(info.getUserId()) && KuUtil.getSdkAccountBind(mActivity).equals("1")){
                    accountInfoList.add(info);
                }
            }
        }

        // The popup is anchored under the account row with no offset.
        spinnerPopup.makePopupWindow(this,accountInfoList).showAsDropDown(accountLl,0,0);
    }

    /**
     * 下拉和收缩Icon
     */
    private void showSpinner(){
        // Toggles between open and closed; each call flips the state, so calls must come in pairs,
        // one on open and one on dismiss.
        if(isShow){
            isShow = false;
        }else{
            isShow = true;
        }

        // The icon follows isShow: "ku_arrow_up" while the list is open and "ku_arrow_down"
        // otherwise.
        accountSpinnerIv.setImageDrawable(getReflectResource().getResApkDrawable(isShow ? "ku_arrow_up" : "ku_arrow_down"));
    }

    private void setPasswordView(int loginType){
    }
}
