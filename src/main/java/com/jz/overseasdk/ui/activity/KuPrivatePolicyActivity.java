/*
 * Shows the privacy policy and the service terms in a WebView, with agree and disagree buttons.
 * Clicking either title asks KuWorkManager.doPrivatePolicy for that tab's HTML and recolors both
 * titles to mark the chosen one, and the callback loads the returned HTML on the UI thread.
 * Agreeing stores a flag through KuUtil.setShowPolic, starts login through KuWork and closes the
 * screen; disagreeing ends the whole process.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWork;
import com.jz.overseasdk.work.KuWorkManager;

public class KuPrivatePolicyActivity extends KuBaseActivity{
    private Activity mActivity = null;
    private ImageView backIv = null;
    private TextView titleTv = null;
    private WebView mWebView = null;
    private TextView titleTv1=null;
    private Button agree=null;
    private Button noagree=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        View v = getReflectResource().getResApkLayoutView(this,"ku_sdk_private_policy_activity_layout");
        setContentView(v);
        initView(v);
    }

    private void initView(View layoutView){
        backIv = (ImageView) layoutView.findViewWithTag("ku_game_private_policy_activity_policy_back_iv");
        titleTv = (TextView) layoutView.findViewWithTag("ku_game_private_policy_activity_policy_title_tv");
        mWebView = (WebView) layoutView.findViewWithTag("ku_game_private_policy_activity_policy_wb");
        titleTv1 = (TextView) layoutView.findViewWithTag("ku_game_private_policy_activity_policy_title_tv1");
        agree = (Button)layoutView.findViewWithTag("ku_sdk_agree");
        noagree = (Button)layoutView.findViewWithTag("ku_sdk_no_agree");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户同意了隐私政策 弹出登录界面
                KuUtil.setShowPolic(mActivity,"11");
                KuWork.getInstance().dologin(mActivity,true);
                finish();
            }
        });
        noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出应用
                System.exit(0);
            }
        });
        WebSettings mWebSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);

        mWebSettings.setSupportZoom(false);

        mWebSettings.setSaveFormData(false);

        // 支持JS
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setAllowFileAccessFromFileURLs(false);

        mWebSettings.setAllowContentAccess(true);

        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setDatabaseEnabled(true);

        // No cache is used, so each tab switch renders only the HTML just fetched.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.setAllowFileAccess(false);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Every request from this WebView carries this fixed user agent in place of the default
        // one.
        mWebSettings.setUserAgentString("platform/mk_h5native_android");
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        // Zero is a fully transparent color, so the layout behind the page shows through.
        mWebView.setBackgroundColor(0);
        // Type 1 is the policy tab behind titleTv and type 2 the service tab behind titleTv1, as
        // the server reads them.
        titleTv.setText(KuUtil.getReflectResString(this,"ku_game_login_private_policy_txt"));
        titleTv1.setText(KuUtil.getReflectResString(this,"ku_game_login_service_txt"));
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWebView(1);
                titleTv.setTextColor(Color.parseColor("#6F85A9"));
                titleTv1.setTextColor(Color.GRAY);
            }
        });
        titleTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWebView(2);
                titleTv.setTextColor(Color.GRAY);
                titleTv1.setTextColor(Color.parseColor("#6F85A9"));
            }
        });
        // The caller's type extra picks the tab shown first.
        (getIntent().getIntExtra("type", 1) == 2 ? titleTv1 : titleTv).performClick();
    }
    /**
     * Both branches make the same request with their own type; any other type does nothing.
     */
    private void setWebView(int type){
        if(type==1){
            KuWorkManager.getInstance().doPrivatePolicy(mActivity, type, new IKuWebRequestCallback() {
                @Override
                public boolean onRequestCallback(int code, String data) {
                    // The result code is not checked, so whatever data comes back is loaded into
                    // the page.
                    setWebViewHtml(data);
                    return false;
                }
            });
        }else   if(type==2){
            KuWorkManager.getInstance().doPrivatePolicy(mActivity, type, new IKuWebRequestCallback() {
                @Override
                public boolean onRequestCallback(int code, String data) {
                    setWebViewHtml(data);
                    return false;
                }
            });
        }
    }
    private void setWebViewHtml(final String html) {
        KuLog.d(html);
        // The callback may run off the main thread, and the WebView must be touched on the UI
        // thread, so the load is posted there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loads the string as UTF-8 HTML with no base URL and no history URL.
                mWebView.loadDataWithBaseURL(null, html, "text/html","utf-8", null);
            }
        });
    }
}
