/*
 * Shows two documents in one WebView: the one selected by the first title (type 1) or by the
 * second title (type 2). Each is fetched as HTML through doPrivatePolicy and loaded on the UI
 * thread. The two title texts act as tabs that reload the view and swap highlight colours. The
 * Agree and Disagree buttons branch on the configured SDK type, the stored policy flag and the
 * constructor's flag. Together these decide whether login starts and which events reach the game
 * listener.
 */
package com.jz.overseasdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWork;
import com.jz.overseasdk.work.KuWorkManager;

public class PrivatePolicyDialog extends BaseXmlDialog {

    private static final String TAG = "PrivatePolicyDialog";
    private Activity mContext;

    private ImageView backIv;
    private TextView titleTv;
    private TextView titleTv1;
    private WebView mWebView;
    private Button agree;
    private Button noagree;
    /**
     * Given by the caller, and MkDialogManage passes its isNeedCallback. Only when it is true can
     * Agree start login or either button report an event.
     */
    private boolean flag;

    /**
     * Read when this dialog is built; a null listener means no events are reported.
     */
    public KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();


    public PrivatePolicyDialog(Context context, boolean flag) {
        super(context);
        this.mContext = (Activity) context;
        this.flag = flag;
    }

    /**
     * Types 1 and 2 make the same request with their own type value; any other value does nothing.
     */
    private void setWebView(int type) {
        if (type == 1) {
            KuWorkManager.getInstance().doPrivatePolicy(mContext, type, new IKuWebRequestCallback() {

                @Override
                public boolean onRequestCallback(int code, String msg) {
                    // The result code is ignored and msg is always loaded as HTML.
                    setWebViewHtml(msg);
                    return false;
                }
            });
        } else if (type == 2) {
            KuWorkManager.getInstance().doPrivatePolicy(mContext, type, new IKuWebRequestCallback() {

                @Override
                public boolean onRequestCallback(int code, String msg) {
                    setWebViewHtml(msg);
                    return false;
                }
            });
        }
    }

    private void setWebViewHtml(final String html) {

        KuLog.d(html);
        // runOnUiThread moves the load onto the UI thread whichever thread the callback arrives
        // on, since WebView methods must be called from the UI thread.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // No base URL and no history URL; the content is HTML decoded as UTF-8.
                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8",
                        null);
            }
        });
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_private_policy_activity_layout");
    }

    @Override
    protected void findViewById() {
        backIv = (ImageView) findViewById("ku_game_private_policy_activity_policy_back_iv");
        titleTv = (TextView) findViewById("ku_game_private_policy_activity_policy_title_tv");
        mWebView = (WebView) findViewById("ku_game_private_policy_activity_policy_wb");
        titleTv1 = (TextView) findViewById("ku_game_private_policy_activity_policy_title_tv1");
        agree = (Button)findViewById("ku_sdk_agree");
        noagree = (Button)findViewById("ku_sdk_no_agree");

        //点击同意之后 走登录接口，设置为同意协议
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With sdk type "0", login and the priPageAgree report happen only when the stored
                // flag is "0" and flag is true. The stored flag is set to "11" before login
                // starts. Every other combination just closes the dialog.
                if ("0".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
                    if(KuUtil.getShowPolic(mContext).equals("0")){
                        if(flag){
                            KuUtil.setShowPolic(mContext,"11");
                            KuWork.getInstance().dologin(mContext,true);
                            if (kuGameListener != null) {
                                Log.e(TAG, "onClick: 上报点击同意隐私协议" );
                                kuGameListener.onCallExtMethodResult("priPageAgree", true, "priPageAgree");//上报同意协议
                            }
                            dismiss();
                        }else dismiss();
                    }else dismiss();
                } else if ("1".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
                    // With sdk type "1" the flag is stored as "11" and the dialog closes with no
                    // login and no report. Any other sdk type matches neither branch, so the
                    // dialog stays open.
                    KuUtil.setShowPolic(mContext,"11");
                    ///不回调
                    dismiss();
                }
            }
        });
        noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // priPageRefuse is reported under the same three conditions as the agree path, but
                // the dismiss and exit below run in every case.
                if ("0".equals(KuSavexmlInfoManger.getInstance().getSdk_type())) {
                    if(KuUtil.getShowPolic(mContext).equals("0")){
                        if(flag){
                            if (kuGameListener != null) {
                                Log.e(TAG, "onClick: 上报拒绝意隐私协议" );
                                kuGameListener.onCallExtMethodResult("priPageRefuse", true, "priPageRefuse");//上报不同意协议
                            }
                        }
                    }

                }
                dismiss();
                // Ends the whole process whatever the sdk type or flag.
                System.exit(0);
                mContext.finish();
            }
        });
        // JavaScript and DOM storage are on; zoom, form saving and file access are off;
        // LOAD_NO_CACHE skips the cache; a fixed user agent string is sent.
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = "platform/mk_h5native_android";
        webSettings.setUserAgentString(ua);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Colour 0 is fully transparent, so the layout behind the WebView shows through.
        mWebView.setBackgroundColor(0);
        // The type 1 document is requested as soon as the views are bound, before any title is
        // tapped.
        setWebView(1);

        titleTv.setText(KuUtil.getReflectResString(mContext, "ku_game_login_private_policy_txt"));
        titleTv1.setText(KuUtil.getReflectResString(mContext, "ku_game_login_service_txt"));

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap requests the document again instead of reusing the HTML last loaded.
                setWebView(1);
                titleTv.setTextColor(Color.parseColor("#6F85A9"));
                titleTv1.setTextColor(Color.GRAY);
            }
        });

        titleTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWebView(2);
                titleTv.setTextColor(Color.GRAY);
                titleTv1.setTextColor(Color.parseColor("#6F85A9"));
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
