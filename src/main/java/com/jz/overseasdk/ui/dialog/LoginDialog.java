/*
 * Dialog for signing in with an SDK account name and password, or with a saved account whose login
 * type may be a social or guest login. Once its views are bound, it fills the fields from the
 * first stored account of type LOGIN_KU_SDK. A dropdown lets the user pick or delete stored
 * SDK-type accounts. The field mLoginType is set by that prefill, by a dropdown pick or by the
 * account text watcher. In login it decides between checking the typed credentials and sending
 * them to doLogin, or sending a stored or fetched token to loginTokenRequest. The back button
 * returns control to the account-select dialog through MkDialogManage.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jz.overseasdk.dialog.AccountSpinnerPopupView;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.ResourceUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.ArrayList;
import java.util.List;

public class LoginDialog extends BaseXmlDialog {

    private Activity mContext;

    /**
     * Anchor for the account dropdown popup, which opens directly below this row.
     */
    private LinearLayout accountLl;
    private LinearLayout pwdMkLl;
    private LinearLayout pwdThirdLl;
    private EditText accountEt;
    private EditText pwdEt;
    private Button loginBtn;
    private ImageView accountSpinnerIv;

    private ImageView backButton;

    /**
     * Whether the dropdown arrow currently points up; showSpinner flips it once when the popup
     * opens and once when it is dismissed.
     */
    private boolean isShow;
    /**
     * Starts at Java's int default of 0 until prefill, a dropdown pick or typing sets it; login
     * branches on this value.
     */
    private int mLoginType;


    /**
     * Set only by a dropdown pick or a confirmed delete, never by prefill; when non-null, login
     * sends its stored token instead of the freshly fetched one for non-SDK types.
     */
    private KuLocalAccountInfo mKuLocalAccountInfo = null;//当前用户账号数据
    private ArrayList<KuLocalAccountInfo> mLocalAccountList = null;//用户账号数据

    /**
     * Account text before and after each edit, captured by the TextWatcher so afterTextChanged can
     * tell whether the text really changed.
     */
    private String beforeEtStr;
    private String afterEtStr;

    public LoginDialog(Context context) {
        super(context);
        this.mContext = (Activity) context;
    }


    //用户本地查询 如果存在账号就直接赋值
    private void setAccountInfo(Activity context) {//先查询
        mLocalAccountList = KuWorkManager.getInstance().getAllLocalAccountInfo(context);// 检查本地是否存在用户账号信息
        if (mLocalAccountList.size() > 0) {//如果大于0赋值
            // Only accounts of type LOGIN_KU_SDK take part in prefill; other login types are
            // ignored here.
            ArrayList<KuLocalAccountInfo> mkList = new ArrayList<>();
            for (KuLocalAccountInfo mkInfo : mLocalAccountList) {
                if (mkInfo.getLoginType() == KuLoginType.LOGIN_KU_SDK) {
                    mkList.add(mkInfo);
                }
            }
            // With several SDK accounts the first in stored order wins; with none, the fields stay
            // empty and mLoginType keeps its current value.
            if (mkList.size() > 0) {
                // 取第一个用户账号
                KuLocalAccountInfo firstInfo = mkList.get(0);

                String username = firstInfo.getAccountName();
                String password = firstInfo.getPassword();
                // Empty stored values are skipped, so an account with no saved password leaves the
                // password field as it was.
                if (!TextUtils.isEmpty(username)) {
                    accountEt.setText(username);
                }
                if (!TextUtils.isEmpty(password)) {
                    pwdEt.setText(password);
                }
                mLoginType = firstInfo.getLoginType();
            }

        }
    }


    /**
     * Routes on mLoginType: the SDK type validates the typed fields, and every other type sends a
     * token to loginTokenRequest.
     */
    private void login(Activity context) {
        if (mLoginType == KuLoginType.LOGIN_KU_SDK) {
            loginMkAccount(context);
        } else {// 社媒登陆
            // A type that none of the branches below match keeps this initial token unless a
            // dropdown pick supplies one.
            String thirdToken = "";
            if (mLoginType == KuLoginType.LOGIN_KU_FACEBOOK) {
                thirdToken = KuUtil.getFacebookLoginToken(context);
            } else if (mLoginType == KuLoginType.LOGIN_KU_GOOGLE) {
                thirdToken = KuUtil.getGoogleLoginToken(context);
            } else if (mLoginType == KuLoginType.LOGIN_KU_LINE) {
                thirdToken = KuUtil.getLineLoginToken(context);
            } else if (mLoginType == KuLoginType.LOGIN_KU_GUEST) {
                thirdToken = KuUtil.getGuestLoginToken(context);
            }

            // A stored account picked from the dropdown overrides the fetched token, so the
            // fetched value is only sent when nothing was picked.
            if (mKuLocalAccountInfo != null) {// 本地存在用户账号,检查
                thirdToken = mKuLocalAccountInfo.getLoginToken();
            }
            KuWorkManager.getInstance().loginTokenRequest(context, thirdToken, this.mLoginType, true);
        }
    }

    private void loginMkAccount(Activity context) {
        // Both fields are trimmed, so input made only of whitespace is treated as empty.
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            KuUtil.showTip(context, KuUtil.getReflectResString(context, "ku_game_login_m_activity_account_invalid_txt"));
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            KuUtil.showTip(context, KuUtil.getReflectResString(context, "ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }

        // A format failure reuses the empty-password tip text rather than a separate message.
        if (!KuUtil.isAWPwdFormat(pwd)) {
            KuUtil.showTip(context, KuUtil.getReflectResString(context, "ku_game_login_m_activity_pwd_invalid_txt"));
            return;
        }
        // Reached only when all three checks pass; the typed account and password go to doLogin as
        // an SDK login.
        KuWorkManager.getInstance().doLogin(context, account, pwd, KuLoginType.LOGIN_KU_SDK, false);
    }

    /**
     * Builds a new popup on each tap. The arrow is flipped here and flipped back by the dismiss
     * listener, which keeps isShow matched to whether the popup is visible.
     */
    private void showSpinnerView() {
        showSpinner();//更改上下按钮
        AccountSpinnerPopupView mAccountPopupView = new AccountSpinnerPopupView();
        mAccountPopupView.setContentWidth(250);
        mAccountPopupView.setItemClickListener(new AccountSpinnerPopupView.IAccountPopupViewItemOnClickListener() {

            @Override
            public void onItemClick(KuLocalAccountInfo accountInfo) {
                mKuLocalAccountInfo = accountInfo;
                // The text is set before mLoginType changes because setText fires the TextWatcher
                // at once, and the watcher may reset the type to LOGIN_KU_SDK. Assigning the
                // picked type afterwards keeps it.
                accountEt.setText(mKuLocalAccountInfo.getAccountName());
                mLoginType = mKuLocalAccountInfo.getLoginType();
                if (mLoginType == KuLoginType.LOGIN_KU_SDK) {
                    // Only SDK-type accounts put their password into the field; other types leave
                    // the field as it was.
                    pwdEt.setText(mKuLocalAccountInfo.getPassword());
                }
                setPasswordView(mLoginType);
            }
        });


        mAccountPopupView.setItemCloseClickListener(new AccountSpinnerPopupView.IAccountPopupCloseItemOnClickListener() {
            @Override
            public void onItemClick(KuLocalAccountInfo accountInfo) {
                // Deleting asks for confirmation first; the No button only closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(ResourceUtil.getStringId(mContext, "ku_game_tip")))
                        .setInverseBackgroundForced(false)
                        .setMessage(mContext.getString(ResourceUtil.getStringId(mContext, "ku_game_delete_the_account")))
                        .setPositiveButton(mContext.getString(ResourceUtil.getStringId(mContext, "ku_game_yes")), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mKuLocalAccountInfo = accountInfo;
                                // Removes the stored account by user id and clears the account
                                // field; the password field is cleared only for SDK-type accounts.
                                KuWorkManager.deleteLocalAccountInfo(mContext, accountInfo.getUserId());
                                accountEt.setText("");
                                mLoginType = mKuLocalAccountInfo.getLoginType();
                                if (KuLoginType.LOGIN_KU_SDK == mLoginType) {
                                    pwdEt.setText("");
                                }
                            }
                        }).setNegativeButton(mContext.getString(ResourceUtil.getStringId(mContext, "ku_game_no")), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        mAccountPopupView.setPopupViewDismissListener(new AccountSpinnerPopupView.IAccountPopupViewDismissListener() {
            @Override
            public void onPopupViewDismiss() {
                showSpinner();
            }
        });

        // The stored list is read again on every opening, so a deletion shows the next time; only
        // SDK-type accounts are offered.
        ArrayList<KuLocalAccountInfo> userInfos = KuWorkManager.getInstance().getAllLocalAccountInfo(mContext);
        Log.d("test4550",userInfos.toString());
        ArrayList<KuLocalAccountInfo> mkusers = new ArrayList<>();
        for(KuLocalAccountInfo users: userInfos){
            if(users.getLoginType()==KuLoginType.LOGIN_KU_SDK){
                mkusers.add(users);
            }
        }
        PopupWindow popupWindow = mAccountPopupView.makePopupWindow(mContext, mkusers);
        popupWindow.showAsDropDown(accountLl, 0, 0);
    }

    private void setPasswordView(int loginType) {
    }


    /**
     * Each call toggles, so the arrow icon stays right only while every open is matched by exactly
     * one dismiss.
     */
    private void showSpinner() {
        isShow = !isShow;
        if (isShow) {
            accountSpinnerIv.setImageResource(ResourceUtil.getDrawableId(mContext, "ku_arrow_up"));
        } else {
            accountSpinnerIv.setImageResource(ResourceUtil.getDrawableId(mContext, "ku_arrow_down"));
        }
    }


    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_login_ku2_activity_layout");
    }

    @Override
    protected void findViewById() {
        // Views are found by resource name strings rather than generated ids.
        accountEt = (EditText) findViewById("ku_login_ku2_activity_account_tv");
        pwdEt = (EditText) findViewById("ku_login_ku2_activity_pwd_tv");
        loginBtn = (Button) findViewById("ku_login_ku2_activity_login_btn");
        accountLl = (LinearLayout) findViewById("ku_login_ku2_activity_account_ll");
        pwdMkLl = (LinearLayout) findViewById("ku_login_activity_kuthrid_mk_pwd_ll");
        pwdThirdLl = (LinearLayout) findViewById("ku_login_activity_kuthrid_third_pwd_ll");
        backButton = (ImageView) findViewById("ku_change_pwd_activity_back_iv");
        accountSpinnerIv = (ImageView) findViewById("ku_login_ku2_activity_account_spinner_iv");
        loginBtn.setText(KuUtil.getReflectResString(mContext, "ku_game_third_platfrom_activity_login_txt"));
        // Must run after the lookups above, since it writes into accountEt and pwdEt.
        setAccountInfo(mContext);
        List<KuLocalAccountInfo> allLocalAccountInfo = KuWorkManager.getInstance().getAllLocalAccountInfo(mContext);
        Log.d("test4550",allLocalAccountInfo.toString());
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                login(mContext);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Go back to the account select login dialog
                MkDialogManage.getInstance().showAccountSelectLoginDialog(mContext);
                // This dialog is closed only after the select dialog has been shown.
                dismiss();
            }
        });

        accountSpinnerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showSpinnerView();
            }
        });


        accountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterEtStr = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeEtStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after picking a non-SDK account, typing one more letter makes the
                // before and after texts differ. The type then falls back to LOGIN_KU_SDK and the
                // next login validates the typed password. A setText with identical text leaves
                // the type alone.
                if (!beforeEtStr.equals(afterEtStr) && KuLoginType.LOGIN_KU_SDK != mLoginType) {
                    mLoginType = KuLoginType.LOGIN_KU_SDK;
                    setPasswordView(mLoginType);
                }
            }
        });

    }


    @Override
    protected void initView() {

    }


    @Override
    protected void setListener() {

    }

}
