/*
 * Holds the SDK's fixed strings and numbers: folder names, request method names, numeric request
 * types, preference keys, the API root address and the network-error reconnect modes.
 * ApiKuSdkRequestCallback sends GAME_SDK_VERSION as versionSDK, and ApiKuRequestCallback compares
 * request types and reconnect modes against the int values here.
 */
package com.jz.overseasdk.constant;

import java.io.File;

/**
 * All fields except ROOT_PATH and PLATFORM_PATH are compile-time constants, which Java inlines
 * into the classes that use them, so those classes must be recompiled when a value changes.
 */
public class KuConstant {

    public static final String MIYUE = "KuGameSdk";

    public static final String ROOT_PATH = MIYUE + File.separator;
    /**
     * ROOT_PATH already ends with a separator, so on Android this evaluates to
     * "KuGameSdk//platform/".
     */
    public static final String PLATFORM_PATH = ROOT_PATH + File.separator + "platform" + File.separator;

    /**
     * SDK 版本
     */
    public static final String GAME_SDK_VERSION = "5.1.2.22";

    /**
     * 请求SDK-SERVER的参数
     */
    public static final String REQUEST_PARAMES = "parames";

    /**
     * Several of these names pair by name with an int code below, for example
     * REQUEST_SDK_STR_LOGIN with REQUEST_SDK_LOGIN (10001).
     */
    public static final String REQUEST_SDK_STR_INIT = "initApp";
    public static final String REQUEST_SDK_STR_LOGIN = "loginApplication";
    public static final String REQUEST_SDK_STR_REGISTER = "registerAccount";

    public static final String REQUEST_SDK_STR_BIND_ACCOUNT = "bindAccount";//绑定账号

    public static final String REQUEST_SDK_STR_SUBMIT_ROLE = "reportRole";
    public static final String REQUEST_SDK_STR_MODIFY_PSD = "changePassword";
    public static final String REQUEST_SDK_STR_AC_DELETE = "cancelledAccount";
    public static final String REQUEST_SDK_STR_CREATE_ORDER = "createOrder";
    public static final String REQUEST_SDK_STR_GP_VERIFY = "googleOrderVerify";
    public static final String REQUEST_SDK_STR_GP_NOTIFY = "googlePayNotify";

    public static final String REQUEST_SDK_STR_REPORT_ACTION = "reportAction";
    public static final String REQUEST_SDK_STR_PUSH_TOKEN = "pushToken";

    public static final String REQUEST_SDK_STR_PRIVATE_POLICY = "agreement";//隐私政策
    public static final String REQUEST_SDK_STR_SERVICES_TERMS = "web/clause";//服务条款地址

    public static final String REQUEST_SDK_STR_FACEBOOK_SHARE = "share";

    public static final String REQUEST_BI_STR_TRACKING_HEST = "Beat";

    /**
     * Every value is distinct, 10009 is unused, and REQUEST_SDK_BI_DATA is the only code below
     * 10000.
     */
    public static final int REQUEST_SDK_BI_DATA = 0;
    /**
     * The callbacks pass 10000 and 10001 as result codes for local failures and cancellation;
     * these equal REQUEST_SDK_INIT and REQUEST_SDK_LOGIN in value.
     */
    public static final int REQUEST_SDK_INIT = 10000;
    public static final int REQUEST_SDK_LOGIN = 10001;
    public static final int REQUEST_SDK_REGISTER = 10002;
    public static final int REQUEST_BI_TRACKING_HEAT = 10003; // 心跳包
    public static final int REQUEST_SDK_MODIFY_PSD = 10004;
    public static final int REQUEST_SDK_SUBMIT_ROLE = 10005;
    public static final int REQUEST_SDK_CREATE_ORDER = 10006;
    public static final int REQUEST_SDK_GP_VERIFY = 10007;
    public static final int REQUEST_SDK_GP_NOTIFY = 10008;

    /**
     * Together with REQUEST_SDK_SUBMIT_ROLE and REQUEST_SDK_BI_DATA, one of the three types whose
     * network failure goes straight to onApiRequestCallback with no tip or reconnect dialog.
     */
    public static final int REQUEST_SDK_REPORT_ACTION = 10011;
    public static final int REQUEST_SDK_BIND_ACCOUNT = 10010;

    public static final int REQUEST_SDK_PRIVATE_POLICY = 10012;
    public static final int REQUEST_SDK_SERVICES_TERMS = 10013;

    public static final int REQUEST_SDK_FACEBOOK_SHARE = 10014;

    /**
     * 部分参数配置
     */
    public static final String STRING_FORMAT = "utf-8";

    /**
     * 存储SP中的URL key
     */
    public static final String URL_KEY = "url_key";
    public static final String SHARED_PREFS = "bjhw_game_sdk_settings";

    /**
     * SDK 保存文件夹
     */
    public final static String SAVE_PATH = "KuBjHwSdk";
    /**
     * 数据库保存文件夹
     */
    public final static String DB_DIR = SAVE_PATH + "/db";

    /**
     * 游戏SDK请求API的地址根目录
     */
    public final static String GAME_SDK_URL = "https://sdk.example";

    // API_NERWORK_ERR_RECONN_NONE：网络异常时，不显示对话框，直接回调取消。
    // API_NERWORK_ERR_RECONN_OKCANCEL：网络异常时，显示确认和取消，点确认回调确认，点取消回调取消。
    // API_NERWORK_ERR_RECONN_ONLYOK：网络异常时，只显示确认，点确认回调确认。
    public static final int API_NERWORK_ERR_RECONN_NONE = 0;
    /**
     * doApiNetworkErrCallback checks networkErrorReconnectType against only these three values, so
     * any other value shows no dialog and calls neither callback.
     */
    public static final int API_NERWORK_ERR_RECONN_OKCANCEL = 1;
    public static final int API_NERWORK_ERR_RECONN_ONLYOK = 2;
}
