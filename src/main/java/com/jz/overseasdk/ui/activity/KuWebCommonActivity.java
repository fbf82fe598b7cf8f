package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuResourceUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class KuWebCommonActivity extends KuBaseActivity {

    private WebView contentWebView;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;

    private ImageView closeImageView;
    private TextView titleTv;

    /**
     * getLoadUrl always overwrites this with the intent's load_url extra; if that extra is absent
     * the field becomes null and nothing is loaded.
     */
    private String gameUrlStr = "https://www.baidu.com";
    private View view;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = KuWebCommonActivity.this;
        // The layout is resolved by name through getReflectResource. initView later finds the
        // child views by tag on this inflated root rather than by id.
        view = getLayoutInflater().inflate(getReflectResource().getResApkLayoutId("ku_sdk_webcommon_layout"), null);
        setContentView(view);
        // Must run before initView, because initView ends by loading gameUrlStr.
        getLoadUrl();
        initView();
    }

    private void getLoadUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            gameUrlStr = intent.getStringExtra("load_url");
        }
    }


    private void initView() {
        contentWebView = (WebView) view.findViewWithTag("webcommon_content_wv");
        loadingLayout = (RelativeLayout) view.findViewWithTag("webcommon_pro_ly");
        contentLayout = (RelativeLayout) view.findViewWithTag("webcommon_content_ly");
        closeImageView = (ImageView) view.findViewWithTag("webcommon_content_close_im");
        // The close icon starts hidden, and only the page can reveal it by calling showCloseBtn.
        closeImageView.setVisibility(View.GONE);
        KuResourceUtil.setBackground(closeImageView, getReflectResource().getResApkDrawable("ku_title_delete2"));
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        WebSettings ws = contentWebView.getSettings();
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setBackgroundColor(0);
        // Page scripts reach the JsBridge methods as window.KuWebCommonActivity, and only the
        // methods marked @JavascriptInterface can be called.
        contentWebView.addJavascriptInterface(new JsBridge(KuWebCommonActivity.this), "KuWebCommonActivity");
        ws.setSupportZoom(false);
        ws.setSaveFormData(false);
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setBuiltInZoomControls(false);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        String appCachePath = getApplicationContext().getDir("cache", MODE_PRIVATE).getPath();
        // Every request bypasses the HTTP cache, so each time the page opens it is fetched fresh
        // from the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(true);
        // This replaces the whole user agent with a fixed string rather than adding to the default
        // one, so the page sees only this value.
        ws.setUserAgentString("platform/h5native_android");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.getSettings().setLoadsImagesAutomatically(true);

        // Both clients are set before loadUrl so that the first navigation already goes through
        // the link routing and SSL handling below.
        contentWebView.setWebChromeClient(mChromeClient);
        contentWebView.setWebViewClient(mWebViewClient);

        loadUrl(gameUrlStr);
    }

    private void loadUrl(final String url) {
        // This checks the field rather than the argument. The only caller passes the field, so a
        // null or empty address returns here and the loading layout stays on screen.
        if (contentWebView == null || TextUtils.isEmpty(gameUrlStr)) {
            return;
        }
        contentWebView.loadUrl(url);
    }

    // 本页注册了支付接口：只有打开的页面所在站点（SDK 给的地址）留在本页内，别的站点交给浏览器
    private boolean isLoadedSite(String url) {
        // Matches host (ignoring case), scheme and port. For example, a page on the same host over
        // http fails the scheme check when the loaded address uses https, so it is sent out.
        // Uri.getPort gives -1 when no port is written, so an explicit :443 does not match an
        // address that has no port.
        Uri page = Uri.parse(url);
        // String.valueOf keeps a null address from throwing. Its parsed host is then null, so no
        // page matches.
        Uri loaded = Uri.parse(String.valueOf(gameUrlStr));
        return page.getHost() != null && page.getHost().equalsIgnoreCase(loaded.getHost())
                && TextUtils.equals(page.getScheme(), loaded.getScheme()) && page.getPort() == loaded.getPort();
    }


    private void setActionView(String url) {
        // If no app can show the link, the failure is logged, and the caller still reports the
        // click as handled.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    private void handleIntent(String uriString) {
        try {
            Intent intent;
            if (uriString.startsWith("intent://")) {
                // Parses the intent: URI into a full Intent and then limits it. The browsable
                // category restricts it to activities that accept links, clearing component and
                // selector stops it from naming a specific target, and stripping the grant flags
                // keeps the page from granting URI access.
                intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            }
            startActivity(intent);
        } catch (Exception e) {

            // Both parse errors and missing handlers end here and are only logged.
            MkLog.d("Exception: " + e.getMessage());

        }
    }

    /**
     * 显示证书错误提示
     *
     * @param activity
     * @param handler
     */
    private void showSslErrorDialog(Activity activity, final SslErrorHandler handler) {

        // The user decides: confirm proceeds over the failing connection and cancel aborts it. The
        // handler is resolved only when one of the two buttons is pressed.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage("是否信任该证书？");
        alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                handler.proceed();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                handler.cancel();
            }
        });
        final AlertDialog create = alertDialog.create();
        create.show();
    }


    private void showActionBar2() {
        // JsBridge methods run on a WebView thread rather than the main thread, so the visibility
        // change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideActionBar2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeImageView.setVisibility(View.GONE);
            }
        });
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Every geolocation request is denied and the answer is not kept, so the page is
            // refused again on each request.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // startsWith("http") already covers https. Same-site web links return false so the
            // WebView loads them itself.
            if ((url.startsWith("http") || url.startsWith("http:")) && isLoadedSite(url)) {
                return false;
            } else if (url.startsWith("sms:") || url.startsWith("http")) {
                setActionView(url);
                return true;
            } else if (url.startsWith("intent://")) {
                handleIntent(url);
                return true;
            } else {
                // Any other scheme falls back to the default WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(view,url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KuLog.d("onPageFinished");
            super.onPageFinished(view, url);
            // initView already turned automatic image loading on, so this only acts if the setting
            // was switched off while loading.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // Swaps the loading layout for the content once a page finishes; this also runs after
            // later in-view navigations.
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KuLog.d("onPageStarted:" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load, with no prompt shown.
            handler.cancel();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentWebView != null) {
            contentWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (contentWebView != null) {
            contentWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources when the activity ends.
        if (contentWebView != null) {
            contentWebView.destroy();
        }
    }


    /**
     * 销毁当前的Activity
     */
    private void onFinish() {
        try {
            finish();
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    private void onBack() {
        try {
            // Steps back through the page history and closes only when there is no history left.
            // Exceptions are logged instead of thrown.
            if (contentWebView.canGoBack()) {
                contentWebView.goBack();
            } else {
                onFinish();
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    private void closeWebPage() {
        finish();
    }

    // 返回键直接关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page at once instead of stepping back through the WebView
        // history. Key-repeat events (repeat count above zero) fall through to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeWebPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class JsBridge {

        /**
         * The activity argument is ignored; the bridge uses the outer activity's fields directly.
         */
        @SuppressWarnings("unused")
        JsBridge(Activity activity) {
        }

        //点击关闭按钮的操作
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void closePage() {
            Log.d("pay333", "close");
            closeWebPage();
        }


        @JavascriptInterface
        public void onPaySuccess(String amount) {
            // The page passes the amount as text, so "9.99" becomes 9.99. A null or non-numeric
            // string throws here, and then no event is tracked and the page stays open.
            Double value = Double.parseDouble(amount);
            // Reports the payment to Adjust under the value configured for ku_ad_event_pay, and
            // then closes the page.
            KuAdjustManager.getInstance().trackPayEvent(
                    mActivity,
                    KuConfigManager.getInstance().getConfigParam("ku_ad_event_pay"),
                    value
            );
            closeWebPage();
        }

        @JavascriptInterface
        public void onGooglePay(String orderStr) {
            Log.d("web-pay", orderStr);
            // Passes the page's order text to the work manager's web payment flow; this page stays
            // open meanwhile.
            KuWorkManager.getInstance().onWebGooglePay(mActivity, orderStr);
        }

        @JavascriptInterface
        public void onThirdGooglePay(String orderStr) {

        }

        /**
         * 显示关闭按钮
         */
        @JavascriptInterface
        public void showCloseBtn() {
            Log.d("pay333", "showCloseBtn");
            // Shows the close icon, whose click listener calls onFinish.
            showActionBar2();
        }

        //隐藏关闭按钮
        @JavascriptInterface
        public void hideCloseBtn() {
            hideActionBar2();
        }

    }

}
