package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuResourceUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class KuThirdWebCommonActivity extends KuBaseActivity {

    private Activity mActivity;
    private View view;

    private TextView titleTv;
    private WebView contentWebView;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;

    /**
     * This is the default address. getLoadUrl replaces it with the "load_url" extra whenever an
     * intent exists, so it becomes null if that extra is absent.
     */
    private String gameUrlStr = "https://www.baidu.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        LayoutInflater mInflater = getLayoutInflater();
        // The layout id is resolved by name through the reflective resource helper, and initView
        // looks up every widget by tag in this inflated view.
        view = mInflater.inflate(getReflectResource().getResApkLayoutId("ku_sdk_webcommon_layout2"),
                null);
        // getLoadUrl has to run before initView, because initView ends by loading gameUrlStr.
        setContentView(view);

        //获取加载网址
        getLoadUrl();

        //初始化控件
        initView();
    }

    private void getLoadUrl(){
        Intent mIntent = this.getIntent();
        if(mIntent != null){
            //获取加载网址
            gameUrlStr = mIntent.getStringExtra("load_url");
        }
    }

    private void initView() {
        contentWebView = (WebView)view.findViewWithTag("webcommon_content_wv");
        loadingLayout = (LinearLayout)view.findViewWithTag("webcommon_pro_ly");
        contentLayout = (LinearLayout)view.findViewWithTag("webcommon_content_ly");
        ImageView mCloseIv = (ImageView) view.findViewWithTag("close_iv");
        KuResourceUtil.setBackground(mCloseIv, getReflectResource().getResApkDrawable("ku_web_close"));
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        WebSettings settings = contentWebView.getSettings();

        //设置是否显示滚动条
        contentWebView.setVerticalScrollBarEnabled(false);

        //透明背景
        contentWebView.setBackgroundColor(0);
        //在js中通过window上的ojb调用JsBridge上提供方法
        contentWebView.addJavascriptInterface(new JsBridge(this), "HgWebCommonActivity");

        // 设置是否支持缩放
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);
        //设置值，让支持javascript
        settings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置内容布局方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不显示缩放控件
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true); // 设置可以使用localStorage
        // 启动数据库
        settings.setDatabaseEnabled(true);
        getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        // With LOAD_NO_CACHE, every load goes to the network instead of reusing cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

        //允许访问文件
        settings.setAllowFileAccess(true);

        //自动加载图片
        contentWebView.getSettings().setLoadsImagesAutomatically(true);
        contentWebView.setWebChromeClient(mChromeClient);
        contentWebView.setWebViewClient(mWebViewClient);
        loadUrl(gameUrlStr);
    }

    private void loadUrl(String url){
        // The load happens only when gameUrlStr is non-empty, and the url argument passed in is
        // that same field.
        if(contentWebView != null && !TextUtils.isEmpty(gameUrlStr))
            contentWebView.loadUrl(url);
    }

    // 本页注册了支付接口：只有打开的页面所在站点（SDK 给的地址）留在本页内，别的站点交给浏览器
    private boolean isLoadedSite(String url) {
        Uri page = Uri.parse(url);
        Uri loaded = Uri.parse(String.valueOf(gameUrlStr));
        return page.getHost() != null && page.getHost().equalsIgnoreCase(loaded.getHost())
                && TextUtils.equals(page.getScheme(), loaded.getScheme()) && page.getPort() == loaded.getPort();
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Denies geolocation to every origin and does not remember the answer, so the page is
            // asked again each time.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ((url.startsWith("http") || url.startsWith("http:")) && isLoadedSite(url)) {
                return false;
            } else if (url.startsWith("sms:") || url.startsWith("http")) {
                setActionView(url);
                return true;
            } else if (url.startsWith("intent://")) {
                handleIntent(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KuLog.d("onPageFinished");
            super.onPageFinished(view, url);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // Once a page finishes, the loading layout is replaced by the content layout.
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
            // Any certificate error cancels the request, so that resource is not loaded.
            handler.cancel();
        }
    };

    private void setActionView(String url) {
        try {
            // If no app can handle the URI, startActivity throws; the exception is logged and the
            // WebView stays on its current page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(),ex);
        }
    }

    private void handleIntent(String url) {
        try {
            Intent intent = null;
            if (url.startsWith("intent://")) {
                // The parsed intent is limited to browsable activities, and its explicit component
                // and selector are cleared, so the URI alone cannot target a specific app
                // component.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
        } catch (Exception e) {
            // Parse errors and missing handlers are logged and swallowed, and the WebView stays
            // where it is.
            MkLog.d("Exception: " + e.getMessage());
        }
    }

    private void showSslErrorDialog(Activity activity, final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage("是否信任该证书？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.proceed(); // 继续加载
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.cancel(); // 表示挂起连接，为默认方式
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void closeWebPage() {
        finish();
    }

    private void showActionBar2() {
    }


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
        if (contentWebView != null) {
            // destroy runs after super.onDestroy and releases the WebView's native resources once
            // the activity is gone.
            contentWebView.destroy();
        }

    }

    private void onFinish() {
        try {
            finish();
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(),ex);
        }
    }

    private void onBack() {
        try {
            if (contentWebView.canGoBack()) {
                contentWebView.goBack();
            } else {
                onFinish();
            }
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(),ex);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the activity outright instead of stepping back through the
        // WebView history; repeats from a held key go to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            closeWebPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class JsBridge {

        JsBridge(Activity activity) {
        }

        @JavascriptInterface
        public void closePage() {
            closeWebPage();
        }

        @JavascriptInterface
        public void onPaySuccess(String value) {
            // value must be a decimal string such as "9.99", otherwise parseDouble throws
            // NumberFormatException. The amount is tracked under the event token read from the
            // config key ku_ad_event_pay.
            Double m = Double.parseDouble(value);
            KuAdjustManager.getInstance().trackPayEvent(
                mActivity,
                    KuConfigManager.getInstance().getConfigParam("ku_ad_event_pay"),
                    m.doubleValue());
        }

        //三方支付回调
        @JavascriptInterface
        public void onThirdGooglePay(String value) {
        }

        //Google支付
        @JavascriptInterface
        public void onGooglePay(String value){
            Log.d("web-pay", value);
            // Logs the page's raw payload and passes it unchanged to KuWorkManager, which handles
            // the Google payment.
            KuWorkManager.getInstance().onWebGooglePay(mActivity, value);
        }

        @JavascriptInterface
        public void showActionBar() {
            showActionBar2();
        }
    }
}
