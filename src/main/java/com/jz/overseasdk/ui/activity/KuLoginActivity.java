/*
 * Shows the SDK's main login screen, built from a layout and strings looked up by name through the
 * reflection-based resource helpers, and hands each login choice to KuWorkManager. initView finds
 * views by tag, fills in their text and attaches click listeners. The guest, Facebook, Google and
 * account-login actions each pass through checkPrivatePolicyStatus first, which reads the
 * mPrivateAgree flag that the policy checkbox keeps up to date. The policy and terms links open
 * KuPrivatePolicyActivity with a type code and finish this screen. The back key finishes all
 * collected activities and reports a cancelled login.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuActivityCollectorUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

/**
 * 登录主页(主页面)
 */
public class KuLoginActivity extends KuBaseActivity {
    /**
     * Kept so the anonymous listeners can pass this activity to KuWorkManager and to Intents
     * without writing KuLoginActivity.this.
     */
    private Activity mActivity;

    private TextView touristTv, fbTv, googleTv, hAccountTv, lineTv;
    private TextView readTv, serviceTv, andTv, policyTv, loginTv;
    private LinearLayout trouistLinearLayout, fbLinearLayout, googleLinearLayout, lineLinearLayout;
    private CheckBox privateCb;

    /**
     * Starts true to match the default "agreed" display; only the checkbox listener changes it,
     * and each guarded login path reads it through checkPrivatePolicyStatus.
     */
    private boolean mPrivateAgree = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mActivity = this;

        //设置布局资源
        View view = getReflectResource().getResApkLayoutView(this,"ku_sdk_login_activity_layout");
        // Called only after the no-title request above, since Android rejects requestWindowFeature
        // once content has been added.
        setContentView(view);

        // Views are found by tag, so the layout must carry these exact tags; a missing tag gives
        // null and the later cast or listener call throws NullPointerException.
        initView(view);
    }

    /**
     * The layout comes from reflected resources, so every view is located by tag rather than by
     * id, and every label is set from a named string resource instead of from the layout.
     */
    private void initView(View view) {
        //游客登录 GUEST
        trouistLinearLayout = (LinearLayout) view.findViewWithTag("ku_login_activity_tourist_login_ll");
        touristTv = (TextView) view.findViewWithTag("ku_login_activity_tourist_login_tv");

        //FaceBook 登录 FACEBOOK
        fbLinearLayout = (LinearLayout) view.findViewWithTag("ku_login_activity_fb_login_ll");
        fbTv = (TextView) view.findViewWithTag("ku_login_activity_fb_login_tv");

        //Google
        googleLinearLayout = (LinearLayout) view.findViewWithTag("ku_login_activity_google_login_ll");
        googleTv = (TextView) view.findViewWithTag("ku_login_activity_google_login_tv");

        //已有账号
        hAccountTv = (TextView) view.findViewWithTag("ku_login_activity_haccount_tv");
        //账号密码登录
        loginTv = (TextView) view.findViewWithTag("ku_login_activity_login_tv");

        //默认同意政策的界面展示为：已同意
        privateCb = (CheckBox) view.findViewWithTag("ku_login_activity_private_cb");
        // The read, terms, "and" and policy views are filled with separate string resources and
        // together form the agreement sentence next to the checkbox.
        readTv = (TextView) view.findViewWithTag("ku_login_activity_read_tv");
        serviceTv = (TextView) view.findViewWithTag("ku_login_activity_terms_service_tv");
        andTv = (TextView) view.findViewWithTag("ku_login_activity_and_tv");
        policyTv = (TextView) view.findViewWithTag("ku_login_activity_private_policy_tv");

        //设置下划线
        loginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //设置显示文字
        touristTv.setText(KuUtil.getReflectResString(this,"ku_game_login_tourist_txt"));
        fbTv.setText(KuUtil.getReflectResString(this,"ku_game_login_facebook_txt"));
        googleTv.setText(KuUtil.getReflectResString(this,"ku_game_login_google_txt"));
        hAccountTv.setText(KuUtil.getReflectResString(this,"ku_game_login_have_account_txt"));
        loginTv.setText(KuUtil.getReflectResString(this,"ku_game_login_login_txt"));

        readTv.setText(KuUtil.getReflectResString(this,"ku_game_login_read_txt"));
        serviceTv.setText(KuUtil.getReflectResString(this,"ku_game_login_service_txt"));
        andTv.setText(KuUtil.getReflectResString(this,"ku_game_login_and_txt"));
        policyTv.setText(KuUtil.getReflectResString(this,"ku_game_login_private_policy_txt"));


        //点击checkBox事件(只设置了按钮背景)
        privateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires only when the checked state changes, so mPrivateAgree keeps its initial true
            // until the user first toggles the box.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果选中，显示选中时的背景图片，否则显示未选中时背景图片
                if (isChecked) {
                    //已选中
                    privateCb.setButtonDrawable(getReflectResource().getResApkDrawable("ku_privacy_y"));
                } else {
                    //未选中
                    privateCb.setButtonDrawable(getReflectResource().getResApkDrawable("ku_privacy_broder"));
                }
                // Updated after the drawable swap so that the next login click sees the new
                // choice.
                mPrivateAgree = isChecked;
            }
        });


        //Google,Facebook login button click(Google,Facebook登录)
        googleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the policy is not agreed, the check shows a tip and the click does nothing
                // else; the same guard precedes each login action below.
                if (!checkPrivatePolicyStatus()) {
                    return;
                }

                // Everything after this point, including the result callback, is handled by
                // KuWorkManager.
                KuWorkManager.getInstance().loginGoogle(mActivity);
            }
        });
        fbLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPrivatePolicyStatus()) {
                    return;
                }
                KuWorkManager.getInstance().loginFacebook(mActivity);
            }
        });

        //游客登录button click
        trouistLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPrivatePolicyStatus()) {
                    return;
                }

                //游客登录
                KuWorkManager.getInstance().loginGuest(mActivity);
            }
        });

        //点击登录（已有账号 -> 跳转到账户登录页面）
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPrivatePolicyStatus()) {
                    return;
                }

                //跳转到账号登录界面
                Intent intent = new Intent(mActivity, KuLoginKuThirdActivity.class);
                // This screen is finished right after the account login page starts, so it is not
                // left beneath that page.
                startActivity(intent);
                finish();
            }
        });


        //隐私政策 click
        policyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到法律政策界面
                Intent intent = new Intent(mActivity, KuPrivatePolicyActivity.class);
                // Tells the policy page which screen opened it; type 1 is sent from the
                // privacy-policy link and type 2 from the terms-of-service link below.
                intent.putExtra("activityName", mActivity.getLocalClassName());
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
        });

        //服务条款 click
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到法律政策界面
                Intent intent = new Intent(mActivity, KuPrivatePolicyActivity.class);
                intent.putExtra("activityName", mActivity.getLocalClassName());
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 是否同意法律政策
     */
    private boolean checkPrivatePolicyStatus() {
        // Reads only the cached flag, not the checkbox itself, so the result follows the last
        // onCheckedChanged call.
        if (!mPrivateAgree) {
            //请根据提示信息进行打勾动作
            KuUtil.showTip(mActivity, KuUtil.getReflectResString(mActivity,"ku_game_register_m_activity_agree_policy_tip"));
            return false;
        }

        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按钮,取消登录
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //清除所有Activity
            KuActivityCollectorUtil.finishAll();

            // A cancel is reported with the unknown login type, error code 22001 and a localized
            // message, after every collected activity has been finished.
            int loginType = KuLoginType.LOGIN_KU_UNKNOWN;
            String msg = KuUtil.getReflectResString(mActivity,"ku_msg_login_cancel");

            KuWorkManager.getInstance().onLoginFailed(mActivity,
                    loginType,
                    22001,
                    msg);
            // For back, super.onKeyDown is skipped, so the default back handling does not run; the
            // activities were already finished above.
            return false;
        }
        // Keys other than back keep the default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
