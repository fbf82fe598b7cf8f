/*
 * Acts as the singleton front end of an overseas game SDK: it turns the lifecycle, login, payment
 * and extension calls it receives into calls on KuWorkManager and on the managers for Adjust,
 * Facebook, Google, Line, Twitter, AIHelp, AppLovin and consent. Login first checks the stored
 * privacy-policy flag and SDK type, then either shows the policy dialog or resumes the provider
 * remembered from the last login. Logout sets the isChangeAccount field, which makes later login
 * calls open the account selection dialog instead. callExtMethod dispatches on a method-name
 * string and logs any failure instead of throwing. onActivityResult passes results to the login
 * and bind managers by request code.
 */
package com.jz.overseasdk.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.aihelp.KuAihelpManager;
import com.jz.overseasdk.thirdplatform.applovin.KuApplovinManager;
import com.jz.overseasdk.thirdplatform.cmp.KuCmpManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleReviewManager;
import com.jz.overseasdk.thirdplatform.line.KuLineLoginManager;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterLoginShareManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;

import java.util.Locale;

public class KuWork extends KuBaseWork {

    private static final String TAG = "KuWork";
    private static KuWork instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static KuWork getInstance() {
        if (instance == null)
            instance = new KuWork();
        return instance;
    }

    @Override
    public void initSDK(Activity context) {
        // Both branches make the same doInitSdk call, so initialization runs the same way whatever
        // the stored policy flag is.
        if (KuUtil.getShowPolic(context).equals("0")) {
            KuWorkManager.getInstance().doInitSdk(context);
        }else {
            KuWorkManager.getInstance().doInitSdk(context);
        }
    }
    /**
     * Set to true only by logout within this class. While it is true, dologin opens the login
     * selection dialog instead of replaying the last login type.
     */
    Boolean isChangeAccount = false;
    @Override
    public void login(Activity context,Boolean isLogout) {
        Log.d("test1110",KuUtil.getShowPolic(context));
        Log.e(TAG, "login-- >: "+KuSavexmlInfoManger.getInstance().getSdk_type());

        // Only SDK type "1" skips the policy check. For "0" and for any other value, including
        // "2", a policy flag of "0" shows the privacy policy dialog instead of logging in.
        if ("0".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
            if (KuUtil.getShowPolic(context).equals("0")) {
                MkDialogManage.getInstance().showPrivatePolicyDialogFragment(context, true);
            }else {
                dologin(context,isLogout);
            }
        } else if ("1".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
            dologin(context,isLogout);
        } else {
            if (KuUtil.getShowPolic(context).equals("0")) {
                MkDialogManage.getInstance().showPrivatePolicyDialogFragment(context, true);
            }else {
                dologin(context,isLogout);
            }
        }
    }

    /**
     * Reports KU_ACTION_LOGIN_OPEN with "1" before it picks a login path, so that event is sent
     * for both the selection dialog and the automatic login.
     */
    public void dologin(Activity context, Boolean isLogout) {
        KuWorkManager.getInstance().sendReportData(context,KuReportType.KU_ACTION_LOGIN_OPEN,"1","");
        Log.d("test",""+KuUtil.getLastLoginTypeTag(context));
        int lastLogin = KuUtil.getLastLoginTypeTag(context);
        KuUtil.getLoginTypeTag(context);

        if (isChangeAccount) {
            KuWorkManager.getInstance().openLoginSelectDialog(context);
        }else {
            Log.d("test1234",""+lastLogin);
            // Each remembered provider type starts that provider's login again and then stores -3
            // as the login type tag.
            if(lastLogin == KuLoginType.LOGIN_KU_FACEBOOK){
                KuWorkManager.getInstance().loginFacebook2(context);
                KuUtil.setLoginTypeTag(context,-3);
            }else  if(lastLogin == KuLoginType.LOGIN_KU_GOOGLE){
                KuWorkManager.getInstance().loginGoogle2(context);
                KuUtil.setLoginTypeTag(context,-3);
            }else  if(lastLogin ==KuLoginType.LOGIN_KU_TWITTER){
                KuWorkManager.getInstance().loginTwitter2(context);
                KuUtil.setLoginTypeTag(context,-3);
            }else  if(lastLogin == KuLoginType.LOGIN_KU_LINE){
                KuWorkManager.getInstance().loginLine2(context);
                KuUtil.setLoginTypeTag(context,-3);
            }else  if(lastLogin == KuLoginType.LOGIN_KU_GUEST){
                Log.d("test111222",""+"123");
                KuWorkManager.getInstance().loginGuest2(context);
                KuUtil.setLoginTypeTag(context,-3);
            }else  if(lastLogin ==KuLoginType.LOGIN_KU_SDK){
                // An SDK-account login is not replayed automatically; it opens the SDK login
                // dialog with false.
                KuWorkManager.getInstance().openKuSdkLoginDialog(context,false);
                KuUtil.setLoginTypeTag(context,-3);
            }else {
                // Used when the remembered type matches none of the known types. With no stored
                // guest user name, a new SDK account is registered with two empty strings and "1";
                // otherwise the existing guest logs in.
                if(KuUtil.getGuestUserName(context).isEmpty()){

                    Log.d("test",""+KuUtil.getLoginTypeTag(context));



                    KuWorkManager.getInstance().doKuSdkRegister(context,"","","1");

                }else {
                    KuWorkManager.getInstance().loginGuest2(context);
                }
            }
        }
    }

    @Override
    public void logout(Activity context) {
        // The flag is set before onLogout, so the next login call shows the account selection.
        isChangeAccount = true;
        KuWorkManager.getInstance().onLogout(context);
    }

    @Override
    public void pay(final Activity context, final KuPayInfo payInfo, final KuRoleInfo roleInfo) {
        KuWorkManager.getInstance().doPay(context,payInfo,roleInfo);
    }

    @Override
    public void onResume(Activity context) {
        // The base class is resumed first, then Adjust is told of the resumed activity and
        // Facebook is given the application.
        super.onResume(context);
        KuAdjustManager.getInstance().onActivityResumed(context);
        KuFbLoginShareManager.getInstance().fbonresume(context.getApplication());
    }

    @Override
    public void onPause(Activity context) {
        super.onPause(context);
        KuAdjustManager.getInstance().onActivityPaused(context);
    }

    @Override
    public void exit(final Activity context) {
        KuWorkManager.getInstance().doExit(context);
    }

    @Override
    public void submitGameRoleInfo(final Activity context, final KuRoleInfo roleInfo) {
        KuWorkManager.getInstance().submitGameRoleInfo(context,roleInfo);
    }

    /**
     * Intentionally empty; no float view is shown or hidden.
     */
    @Override
    public void showFloatView(Activity context, boolean isShow) {
    }

    @Override
    public boolean isSupportMethod(String functionName) {
        // The answer comes from KuUtil checking the name against KuExtMethodInfo.
        return KuUtil.isSupportMethod(functionName, KuExtMethodInfo.class);
    }

    @Override
    public void callExtMethod(final Activity context, final String methodName, Object... arg) {
        // Every branch runs inside a catch of Throwable. A missing argument, such as arg[0] on an
        // empty array, or a failed String cast is only logged, and the call does nothing more.
        try {
            // The name is recorded before dispatch, including names that match no branch.
            KuLocalSaveManager.getInstance().setExtendMethodName(methodName);
            if (methodName.equals(KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK)) {
                    KuWorkManager.getInstance().openFacebookSharePhoto(context,KuUtil.parseStringParam(0,arg));
            }else if(methodName.equals("googlereview")){
                // The review flow is posted to the given activity's UI thread instead of running
                // on the caller's thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KuGoogleReviewManager.getInstance().createReview(context);
                    }
                });
            } else if (methodName.equals(KuExtMethodInfo.SHARE_LINK_2_FACEBOOK)) {
                KuWorkManager.getInstance().openFacebookShareLink(context,KuUtil.parseStringParam(0,arg),KuUtil.parseStringParam(1,arg));
            } else if (methodName.equals(KuExtMethodInfo.CALL_AI_HELP)) {
                KuWorkManager.getInstance().openAiHelp(context, KuUtil.parseStringParam(0, arg));
            } else if (methodName.equals(KuExtMethodInfo.SHARE_2_TWITTER)) {
                KuWorkManager.getInstance().openTwitterShareLink(context, KuUtil.parseStringParam(0, arg),KuUtil.parseStringParam(1, arg));
            } else if (methodName.equals("register")) {
                MkDialogManage.getInstance().showPrivatePolicyDialogFragment(context, false);
            }else if (methodName.equals("updataSDKLanguage")) {
                // The first argument is a language tag. It is passed to AIHelp, persisted through
                // KuUtil and stored as the current language, and the game activity's resources are
                // then switched to it, for example "ja" gives the Japanese locale.
                KuAihelpManager.getInstance().updataSDKLanguage(KuUtil.parseStringParam(0, arg));
                KuUtil.setLanaguage(context,KuUtil.parseStringParam(0, arg));
                KuLocalSaveManager.getInstance().setCurrentLanguage(KuUtil.parseStringParam(0, arg));
                // The game activity's resources are updated, not those of the context passed to
                // this call.
                Resources resources = KuLocalSaveManager.getInstance().getGameActivity().getResources();
                Configuration configuration = resources.getConfiguration();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // The locale is built from the stored current language, which was set from the
                // argument just above.
                configuration.locale=   Locale.forLanguageTag(KuLocalSaveManager.getInstance().getCurrentLanguage());
                resources.updateConfiguration(configuration,displayMetrics);
            }else if (methodName.equals("privacy")) {
                MkDialogManage.getInstance().showPrivatePolicyDialogFragment(context, false);
            }

            else if (methodName.equals(KuExtMethodInfo.BIND_ACCOUNT)) {
                MkDialogManage.getInstance().showBindDialogFragment(context);
            }else if (methodName.equals(KuExtMethodInfo.DELETE_ACCOUNT)) {
                // Asks for confirmation before deleting. Only the positive button calls
                // deleteAccount; the neutral button and a cancel just close the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(KuUtil.getReflectResString(context,"ku_game_policy_tittle_deleteaccounttips"));
                builder.setCancelable(true);
                builder.setPositiveButton(KuUtil.getReflectResString(context,"ku_game_policy_tittle_agg"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                KuWorkManager.getInstance().deleteAccount(context);

                            }
                        });
                builder.setNeutralButton(KuUtil.getReflectResString(context, "ku_game_policy_tittle_noagg"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();

            }  else if (methodName.equals(KuExtMethodInfo.TARCKFACEBOOK)) {
                // The arguments are indexed and cast directly. A missing or non-String argument
                // throws, the catch below logs it, and no event is tracked.
                KuGame.getInstance().trackEventFacebook(context, (String) arg[0], (String) arg[1]);
            } else if (methodName.equals(KuExtMethodInfo.tarckFirebase)) {
                KuGame.getInstance().trackEventFirebase(context, (String) arg[0], null);
            } else if (methodName.equals(KuExtMethodInfo.openCmpConsent)) {
                // consent dialog is not opened here
            } else if (methodName.equals(KuExtMethodInfo.tarckAdjustWithToken)) {
                KuGame.getInstance().trackEventAD(context, (String) arg[0], null);
            } else if (methodName.equals(KuExtMethodInfo.priceCurrencyCode)) {
                // The answer goes back through the listener's onCallExtMethodResult instead of a
                // return value. arg[0] is echoed as the name, success is true, and the currency
                // code is wrapped in a one-element array.
                Object[] objects = new Object[]{KuGame.getInstance().getPriceCurrencyCode(context)};
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult((String) arg[0], true, objects);
            } else if (methodName.equals(KuExtMethodInfo.resetLoadConsent)) {
                KuCmpManager.getInstance().resetLoadConsent(context);
            } else if (methodName.equals("tarckAdjust")) {
               // The argument is first looked up as a config key. When the config has a value for
               // "purchase", that value is sent as the Adjust token; when the config has none,
               // "purchase" itself is sent.
               if (KuConfigManager.getInstance().getConfigParam(KuUtil.parseStringParam(0, arg)) == null) {
                   Log.d("tarckAdjust",KuUtil.parseStringParam(0, arg));
                   KuGame.getInstance().trackEventAD(context, KuUtil.parseStringParam(0, arg), null);
                } else {
                    KuGame.getInstance().trackEventAD(context, KuConfigManager.getInstance().getConfigParam(KuUtil.parseStringParam(0, arg)), null);
                }
            }else if (methodName.equals("checkMessageCount")) {
                KuAihelpManager.getInstance().checkMessageCount();
            } else if (methodName.equals("onAdShow")) {
                KuApplovinManager.getInstance().adshow(context,KuUtil.parseStringParam(0, arg)) ;
            }else if (methodName.equals("onAdLoad")) {
                KuApplovinManager.getInstance().adload(context ,KuUtil.parseStringParam(0, arg));
            }else if (methodName.equals("FacebookShare")) {
                KuWorkManager.getInstance().openFacebookShareLink(context,KuUtil.parseStringParam(0, arg),KuUtil.parseStringParam(1, arg));
            }
        } catch (Throwable throwable) {
            // Errors reach the caller neither as an exception nor as a result callback; they
            // appear only in the log.
            Log.e(TAG, "callExtMethod: throwable " + throwable.toString());
        }
    }

    @Override
    public void reportAction(Activity context, int action, String parm1, String parm2) {
        KuWorkManager.getInstance().sendReportData(context,action,parm1,parm2);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        // The base class handles the result before the Facebook, Google, Line and Twitter managers
        // see it.
        super.onActivityResult(context, requestCode, resultCode, data);
        try {
            // Facebook gets every result. The Google login, Google bind and Line checks are
            // separate ifs, not else-ifs, so if two request-code constants were equal, both
            // handlers would run.
            KuFbLoginShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
            // Google sign-in result
            if (requestCode == KuGoogleLoginManager.RC_SIGN_IN) {
                KuGoogleLoginManager.getInstance().onActivityResult(context,data);
            }
            // Google bind result
            if (requestCode == KuGoogleBindManager.RC_SIGN_IN) {
                KuGoogleBindManager.getInstance().onActivityResult(context,data);
            }
            // Line sign-in result
            if (requestCode == KuLineLoginManager.RC_SIGN_IN) {
                KuLineLoginManager.getInstance().onActivityResult(context,data);
            }
            // Twitter picks its own result out of every activity result.
            KuTwitterLoginShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // A failing handler is logged here, so an exception from one manager stops the
            // handlers after it for this result.
            KuLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy(Activity context) {
        // Only delegates to the base class; no SDK manager is released here.
        super.onDestroy(context);
    }
}
