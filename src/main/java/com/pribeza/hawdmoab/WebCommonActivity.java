/*
 * Hosts a payment page in a WebView and reports its outcome through TpCallbackController. onCreate
 * inflates a layout looked up by name, takes the URL from the load_url extra, and initView finds
 * views by tag, configures the WebView and loads that URL. The page talks back through JsBridge:
 * it records a pay state, shows or hides the close button, and reports success, close or a pay
 * request. Links to other sites or to non-HTTP schemes are handed to an external app. Pressing the
 * close button or back reports success when the stored state is "20000" and close for any other
 * state.
 */
package com.pribeza.hawdmoab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WebCommonActivity extends Activity {
    private static final String TAG = "KuWebCommonActivity";
    private WebView contentWebView;
    private RelativeLayout loadingLayout, contentLayout;
    private View view;
    private ImageView closeImageView;
    /**
     * Replaced in getLoadUrl by the load_url extra; a missing extra makes it null, and loadUrl
     * then loads nothing.
     */
    private String gameUrlStr = "https://www.baidu.com";

    /**
     * Written only by JsBridge.payState; "20000" is the one value treated as a successful payment
     * when the page is closed.
     */
    private String paystate = "0";

    private Resources otherApkRes;

    private TextView titleTv;

    private Activity mActivity;

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denies location access without retaining the choice (the second false), so the page
            // is asked again on its next request.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading:" + "url ---> " + url);
            // A link stays in this WebView only if it is HTTP(S) and on the same host, scheme and
            // port as the loaded URL; anything else, such as a different site or a custom app
            // scheme, goes to setActionView and is not loaded here.
            if ((url.startsWith("https") || url.startsWith("http")) && isLoadedSite(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }else{
                setActionView(url);
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished");
            super.onPageFinished(view, url);

            // Turns image loading back on if it has been switched off, so images appear once the
            // page has finished loading.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // Swaps the loading view for the content; this runs after every finished page, and
            // repeating it has no further effect.
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request, so a page with an invalid certificate
            // is not loaded.
            handler.cancel();
        }

    };

    private void closeWebPage() {
        finish();
    }

    private void getLoadUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            gameUrlStr = intent.getStringExtra("load_url");
        }
    }

    private Resources getOtherApkRes(){
        if(otherApkRes == null){
            otherApkRes = getResources();
        }
        return otherApkRes;
    }

    private void handleIntent(String url) {
        Intent intent = null;
        try {
            if (url.startsWith("intent://")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e("KuWebCommonActivity", "handleIntent: " + e.getMessage());
        }
    }

    private void hideActionBar2() {
        // JavascriptInterface methods run on a WebView background thread, and views may only be
        // changed on the UI thread, hence runOnUiThread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                closeImageView.setVisibility(View.GONE);
            }

        });
    }

    private void initView() {
        // Views are found by tag, not id, because the layout is resolved by name at run time;
        // these tags must match those in that layout.
        contentWebView = (WebView) view.findViewWithTag("webcommon_content_wv");
        loadingLayout = (RelativeLayout) view.findViewWithTag("webcommon_pro_ly");
        contentLayout = (RelativeLayout) view.findViewWithTag("webcommon_content_ly");
        closeImageView = (ImageView) view.findViewWithTag("webcommon_content_close_im");

        // Stays hidden until the page calls showCloseBtn.
        closeImageView.setVisibility(View.GONE);
        closeImageView.setImageResource(MpResourceUtil.getDrawableId(this,"ku_title_delete2"));
        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("20000".equals(paystate)) {
                    Log.e("KuWebCommonActivity","onClick: 支付成功");
                    TpCallbackController.getInstance().onPaySuccess(mActivity,0.0);
                }else {
                    TpCallbackController.getInstance().onPayclose();
                }
                finish();
            }
        });

        WebSettings settings = contentWebView.getSettings();
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        // Exposes the public JavascriptInterface methods of JsBridge to page scripts as a global
        // object named KuWebCommonActivity.
        contentWebView.addJavascriptInterface(new JsBridge(this), "KuWebCommonActivity");
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // With no cache, every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        // Replaces the whole default user agent, so pages see only this string and can recognise
        // this native host by it.
        settings.setUserAgentString("platform/h5native_android");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.getSettings().setLoadsImagesAutomatically(true);
        contentWebView.setWebChromeClient(mChromeClient);
        contentWebView.setWebViewClient(mWebViewClient);

        // Requires getLoadUrl to have run first, which onCreate ensures.
        loadUrl(gameUrlStr);

    }

    private void loadUrl(String url) {
        // The check is on gameUrlStr rather than the argument; the only caller passes gameUrlStr
        // itself.
        if (null != contentWebView && !TextUtils.isEmpty(gameUrlStr)) {
            contentWebView.loadUrl(url);
        }
    }

    // 本页注册了支付接口：只有打开的页面所在站点（SDK 给的地址）留在本页内，别的站点交给浏览器
    private boolean isLoadedSite(String url) {
        // The host comparison ignores case, while the scheme must match exactly. getPort returns
        // -1 when no port is written, so a loaded URL without a port and a link with an explicit
        // 443 give -1 versus 443 and count as different sites. A null gameUrlStr becomes the text
        // "null", whose host is null, so no link matches.
        Uri page = Uri.parse(url);
        Uri loaded = Uri.parse(String.valueOf(gameUrlStr));
        return page.getHost() != null && page.getHost().equalsIgnoreCase(loaded.getHost())
                && TextUtils.equals(page.getScheme(), loaded.getScheme()) && page.getPort() == loaded.getPort();
    }

    private void onBack() {
        try {
            if (contentWebView.canGoBack()) {
                contentWebView.goBack();
            } else {
                onFinish();
            }
        } catch (Exception e) {
            Log.e(e.getMessage(),e.getMessage());
        }

    }

    private void onFinish() {
        try {
            finish();
        } catch (Exception e) {
            Log.e(e.getMessage(),e.getMessage());
        }
    }

    private void setActionView(String url){
        try {
            // When no installed app handles the URL, startActivity throws and the user sees a long
            // toast, with the text looked up by resource name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            String ErrorStr =mActivity.getString(MpResourceUtil.getStringId(mActivity,"ku_game_the_corresponding_application_was_detected_please_install_it_before_the_payment"));
            Toast.makeText(mActivity,ErrorStr,Toast.LENGTH_LONG).show();
            Log.e("setActionView"+e.getMessage(),e.getMessage());
            Log.e(e.getMessage(),e.getMessage());
        }
    }


    private void showActionBar2() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                closeImageView.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        // The layout id is resolved by name through MpResourceUtil, and the view is kept because
        // initView searches it by tag.
        view = getLayoutInflater().inflate(MpResourceUtil.getLayoutId(this, "ku_sdk_webcommon_layout"), null);
        setContentView(view);

        // Must come before initView, which loads gameUrlStr.
        getLoadUrl();

        initView();
    }

    private void showSslErrorDialog(Activity mActivity, SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("是否信任该证书？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed(); // 接受证书
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel(); // 拒绝证书
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView when the activity goes away; it is not reused after this.
        if(contentWebView != null){
            contentWebView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle Android physical "back" key event
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ("20000".equals(paystate)) {
                Log.e("KuWebCommonActivity","onClick: 支付成功");
                TpCallbackController.getInstance().onPaySuccess(mActivity,0.0);
            }else {
                TpCallbackController.getInstance().onPayclose();
            }
            closeWebPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's own pause and resume in step with the activity lifecycle.
        if (null != contentWebView) {
            contentWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != contentWebView) {
            contentWebView.onResume();
        }
    }


    public class JsBridge {
        public JsBridge(Activity activity) {
        }

        @JavascriptInterface
        public void closePage() {

            Log.d("pay333","close");
            // Reports close whatever paystate holds, unlike the close button and back key.
            TpCallbackController.getInstance().onPayclose();
            closeWebPage();
        }


        @JavascriptInterface
        public  void payState(String state) {
            Log.e(TAG,"payState:" + "state -- > " + state);
            // The stored value is only read later, when the close button or back key decides
            // between success and close.
            paystate = state;
        }

        @JavascriptInterface
        public void showCloseBtn() {
            Log.d("pay333","showCloseBtn");
            showActionBar2();
        }

        @JavascriptInterface
        public void hideCloseBtn() {
            hideActionBar2();
        }

        @JavascriptInterface
        public void onPaySuccess(String money) {
            // The page passes the amount as text, so "12.5" is reported as 12.5; text that is not
            // a number makes parseDouble throw before any callback runs or the page closes.
            Double d = Double.parseDouble(money);
            TpCallbackController.getInstance().onPaySuccess(mActivity, d);
            closeWebPage();
        }

        @JavascriptInterface
        public void onGooglePay(String googlePayId) {
            Log.d("web-pay", googlePayId);
            // Unlike onPaySuccess, this leaves the page open after forwarding the id.
            TpCallbackController.getInstance().onWebGooglePay(mActivity, googlePayId);

        }

        @JavascriptInterface
        public void onThirdGooglePay(String jsData) {


        }

    }
}
