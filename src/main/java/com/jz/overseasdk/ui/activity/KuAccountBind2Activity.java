/*
 * Shows the binding screen for the SDK account, Google and Facebook, and marks each option that is
 * already bound. KuUtil bind flags decide the state, and a value of "1" means bound. A tap on the
 * SDK account opens the password change screen when that account is bound, and the bind form
 * otherwise. Google and Facebook taps call KuWorkManager bind methods, and a success callback
 * greys out that option's label. The back icon and the back key both report a BIND_ACCOUNT "close"
 * result with false to the game's listener. onCreate builds a Twitter auth client, and
 * onActivityResult passes activity results to it.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class KuAccountBind2Activity extends KuBaseActivity {

    private Button close;
    private RelativeLayout userLogin;
    private RelativeLayout googleLogin;
    private RelativeLayout faceBookLogin;
    private Activity mActivity;
    private TextView facebook1;
    private TextView google1;
    private TextView account1;
    private ImageView accountIv;
    private LinearLayout twiterLogin;
    private TextView twitter1;
    /**
     * Built in onCreate after initView, then given every activity result in onActivityResult.
     */
    TwitterAuthClient mTwitterAuthClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Assigned before initView, because initView hands mActivity to KuUtil reads right away.
        mActivity = this;
        // The layout is loaded by name through the base class's resource helper, so child views
        // are looked up by tag rather than by id.
        View view = getReflectResource().getResApkLayoutView(this, "ku_sdk_acconut_bind");
        setContentView(view);
        initView(view);

        // Twitter.initialize runs before the TwitterAuthClient is constructed, and the Twitter kit
        // requires that order.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
                .build();
        Twitter.initialize(config);
        mTwitterAuthClient = new TwitterAuthClient();
    }

    private void initView(View view) {
        userLogin = (RelativeLayout) view.findViewWithTag("ku_sdk_login_account");
        googleLogin = (RelativeLayout) view.findViewWithTag("ku_sdk_login_google");
        faceBookLogin = (RelativeLayout) view.findViewWithTag("ku_sdk_login_facebook");
        facebook1 = (TextView) view.findViewWithTag("ku_facebook_bind_facebook");
        google1= (TextView) view.findViewWithTag("ku_google_bind_google");
        account1= (TextView) view.findViewWithTag("ku_account_bind_account");
        accountIv=(ImageView)view.findViewWithTag("ku_bind_pwd_activity_back_iv1");
        // Each flag is read once here and captured as a final string by the listeners. The SDK
        // account tap therefore routes on the value from screen creation, while the Google and
        // Facebook taps re-read their flag on each tap.
        final String twiter=KuUtil.getTwitterBind(mActivity);
        final String google=KuUtil.getGoogleBind(mActivity);
        final String facebook=KuUtil.getFacebookBind(mActivity);
        final String account=KuUtil.getSdkAccountBind(mActivity);
        Log.d("test","23423");
        if (twiter.equals("1")){

        }
        // A bound option gets the bound text and 0xFF888888, which is opaque grey (alpha FF, each
        // colour channel 88).
        if (google.equals("1")) {
            google1.setText(KuUtil.getReflectResString(mActivity, "ku_game_bind_zt_b"));
            google1.setTextColor(0xFF888888);

        }
        if (facebook.equals("1")) {
            facebook1.setText(KuUtil.getReflectResString(mActivity, "ku_game_bind_zt_b"));
            facebook1.setTextColor(0xFF888888);
        }
        // Only the text changes for the SDK account; its colour is left as the layout set it.
        if (account.equals("1")) {
            account1.setText(KuUtil.getReflectResString(mActivity, "ku_game_bind_zt_b"));
        }

        accountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an unsuccessful BIND_ACCOUNT result with "close" before finishing, the
                // same report the back key makes.
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT,false,"close");
                finish();
            }
        });

        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bound goes to KuChangePwdActivity and unbound goes to KuAccountBindActivity.
                // Both paths finish this screen, so it is not left beneath the next one.
                if (account.equals("1")) {
                    Intent intent=new Intent(mActivity,KuChangePwdActivity.class);
                    mActivity.startActivity(intent);
                    finish();
                }else{
                    Intent intent=new Intent(mActivity,KuAccountBindActivity.class);
                    mActivity.startActivity(intent);
                    finish();
                }
            }
        });
        googleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read fresh on each tap, so a Google bind made earlier on this screen gets the
                // toast instead of a second bind.
                if (KuUtil.getGoogleBind(mActivity).equals("1")) {
                    Toast.makeText(mActivity, KuUtil.getReflectResString(mActivity, "ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
                } else {
                    KuWorkManager.getInstance().bindGoogle(mActivity, new KuGameBindListener() {
                        @Override
                        public void onBindSuccess(Boolean aBoolean) {
                            // Only the label is updated here; the next tap reads the stored flag
                            // through KuUtil again.
                            google1.setText(KuUtil.getReflectResString(mActivity, "ku_game_bind_zt_b"));
                            google1.setTextColor(0xFF888888);
                        }

                        @Override
                        public void onBindFailed(Boolean aBoolean) {
                            // Revokes access and signs out, which clears the Google sign-in so the
                            // next tap starts over.
                            KuGoogleBindManager.getInstance().revokeAccess(mActivity);
                            KuGoogleBindManager.getInstance().signOut(mActivity);
                        }
                    });
                }
            }
        });

        faceBookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same fresh check as Google. A failed Facebook bind leaves the label and session
                // untouched.
                if (KuUtil.getFacebookBind(mActivity).equals("1")){
                    Toast.makeText(mActivity,KuUtil.getReflectResString(mActivity,"ku_game_bind_zt_b"),Toast.LENGTH_LONG).show();
                }else{
                KuWorkManager.getInstance().bindFaceBook(mActivity, new KuGameBindListener() {
                    @Override
                    public void onBindSuccess(Boolean aBoolean) {
                        facebook1.setText(KuUtil.getReflectResString(mActivity, "ku_game_bind_zt_b"));
                        facebook1.setTextColor(0xFF888888);
                    }

                    @Override
                    public void onBindFailed(Boolean aBoolean) {

                    }
                });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and then the close result is reported.
        super.onBackPressed();
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT,false,"close");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Twitter client, whatever its request code.
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }
}
