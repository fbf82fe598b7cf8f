/*
 * Process-wide store for the fusion SDK's runtime state, reached through one lazily created
 * instance: the application and its context, init and pay parameters, account and tokens, the
 * current role, extension maps, the listener and adapter callback, and per-channel init flags.
 * Callers write values as they arrive and read them later, so a getter returns its field's default
 * (empty string, 0, false or null) until its setter has run. A few readers add fallbacks on top of
 * the stored value. getApiCurrentLanguage turns the stored language code into an API language tag
 * through a fixed table.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;

import com.jz.overseasdk.util.KuLog;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.HashMap;
import java.util.Map;

public class UsLocalSaveHelper {
	/**
	 * Holds the single instance; null until the first getInstance call.
	 */
	private static UsLocalSaveHelper _instance = null;
	
	/**
	 * Maps a code to the tag the API expects, holding uppercase region keys and lowercase language
	 * keys; lookups are case-sensitive, so "CN" and "cn" both give "zh-cn" but "Cn" has no entry.
	 */
	private static Map<String, String> languageMap = new HashMap<>();
	static {
		//地区
		languageMap.put("CN", "zh-cn");//中国大陆(简体)
		languageMap.put("TW", "zh-tw");//中国台湾(繁体)
		// Several region keys share one value: TW, HK and MO all give "zh-tw".
		languageMap.put("HK", "zh-tw");//中国香港(繁体)
		languageMap.put("MO", "zh-tw");//中国澳门（繁体）
		languageMap.put("US", "en-us");//英语
		languageMap.put("KR", "ko-kr");//韩语
		languageMap.put("JP", "ja-jp");//日语
		languageMap.put("ID", "en-id");//印尼语
		languageMap.put("TH", "th-th");//泰语
		languageMap.put("VN", "vi-vn");//越南语
		languageMap.put("AE", "ar-ae");//阿拉伯语
		languageMap.put("RU", "ru-ru");//俄语
		languageMap.put("DE", "de-de");//德语
		languageMap.put("PT", "pt-pt");//葡萄牙语
		languageMap.put("FR", "fr-fr");//法语
		languageMap.put("TR", "tr-tr");//土耳其语
		languageMap.put("ES", "es-es");//西班牙语
		//语言
		languageMap.put("cn", "zh-cn");//中国大陆(简体)
		languageMap.put("tw", "zh-tw");//中国台湾(繁体)
		languageMap.put("hk", "zh-tw");//中国香港(繁体)
		languageMap.put("mo", "zh-tw");//中国澳门（繁体）
		languageMap.put("us", "en-us");//英语
		languageMap.put("kr", "ko-kr");//韩语
		languageMap.put("jp", "ja-jp");//日语
		languageMap.put("id", "en-id");//印尼语
		languageMap.put("th", "th-th");//泰语
		languageMap.put("vn", "vi-vn");//越南语
		// Unlike the other lowercase keys, this one is not the lowercased region: "ae" is absent,
		// so "ae" falls through to the default tag.
		languageMap.put("ar", "ar-ae");//阿拉伯语
		languageMap.put("ru", "ru-ru");//俄语
		languageMap.put("de", "de-de");//德语
		languageMap.put("pt", "pt-pt");//葡萄牙语
		languageMap.put("fr", "fr-fr");//法语
		languageMap.put("tr", "tr-tr");//土耳其语
		languageMap.put("es", "es-es");//西班牙语
	}
	
	private Application fsApplication;//fusionsdk的Application
	private Context fsApplicationContext;//fusionsdk的Application Context
	
	private FsInitParams fsInitParams = null;//SDK初始化参数
	private FsOrderInfo usOrderInfo;//订单信息
	private FsPayParams fsPayParams = null;//支付参数
	private boolean isLogoutState = false;//登出状态
	private GameRoleInfo usGameRoleInfo = null;//当前游戏角色信息
	private Map<String, String> gameData = null;//游戏数据-游戏充值时传入
	
	private FusionSDKListener fsListener;
	private String fsRealRequestUrl = "";//实际请求的域名地址
	/**
	 * Key into languageMap read by getApiCurrentLanguage; the empty default has no entry, so the
	 * lookup falls back to the TW tag until a code is set.
	 */
	private String currentLanguage = "";//当前语言-国家缩写,CN:中国，TW:台湾
	
	private boolean isBuglyInitSuccess = false;//腾讯Bugly初始化是否成功-false：未初始化
	 
	//渠道初始化完成标识，key:sdkAdapterUid  value:true or false
	private Map<String, Boolean> sdkInitMap = new HashMap<String, Boolean>();
	
	private Map<String, String> fsPayExts = null;//fs拓展参数
	private Map<String, Object> fsLoginExts = null;//fs拓展参数
	private Map<String, String> fsRoleExts = null;//role拓展参数，districtID，partyName，gameRoleUrl
	
	private int accountID = 0;//账户ID
	private String accountName = "";//账户名
	private String fusionToken = "";
	private String accessToken = "";
	private String sdkAdapterUid = "";// 客户端登录的sdk渠道名称
	private String biCreative = "";
	private String channelName = "";
	/**
	 * Stored and returned as an int, 0 by default, so callers compare its value themselves.
	 */
	private int isReview = 0;
	
	private String gaid = "";//谷歌广告ID
	
	private FsPayParams csFsPayParams=null;//在其他渠道发起充值时存储充值数据来用pay渠道完成支付信息
	private GameRoleInfo csGameRoleInfo=null;//在其他渠道发起充值时存储当前游戏角色信息
	
	private boolean isInvadeFsPay =false;//是否是切换其他渠道渠道进入pay支付
	
	/**
	* 登录后缓存结果用于游戏客户端获取
	*/
	private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount();
	
	/**
	* SDK重定向过来的回调事件
	* **/
	private IAdapterHelperCallback adapterHelperCallback;
	
	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private UsLocalSaveHelper()
	{
		
	}
	
	public static UsLocalSaveHelper getInstance()
	{
		// The first call creates the instance; later calls return the stored object.
		if (_instance == null) {
			_instance = new UsLocalSaveHelper();
		}
		return _instance;
	}
	
	public Application getFsApplication() {
		return fsApplication;
	}

	public void setFsApplication(Application fsApplication) {
		this.fsApplication = fsApplication;
	}
	
	public Context getFsApplicationContext() {
		return fsApplicationContext;
	}

	public void setFsApplicationContext(Context fsApplicationContext) {
		this.fsApplicationContext = fsApplicationContext;
	}
	
	public FsOrderInfo getUsOrderInfo() {
		return usOrderInfo;
	}

	public void setUsOrderInfo(FsOrderInfo usOrderInfo) {
		this.usOrderInfo = usOrderInfo;
	}
	
	public GameRoleInfo getUsGameRoleInfo() {
		// With no role set, a role built from two empty strings is returned instead of null, so
		// callers can read fields without a null check; the fallback is not stored, so each such
		// call goes to GameRoleInfo.getInstance again.
		if(null == usGameRoleInfo)
			return GameRoleInfo.getInstance("", "");
		
		return usGameRoleInfo;
	}

	public void setUsGameRoleInfo(GameRoleInfo info) {
		this.usGameRoleInfo = info;
	}
	
	public int getAccountID() {
		return accountID;
	}
	public String getAccountName() {
		return accountName;
	}
	public String getAccessToken() {
		return accessToken;
	}

	public String getSdkAdapterUid() {
		return sdkAdapterUid;
	}

	public void setSdkAdapterUid(String sdkAdapterUid) {
		this.sdkAdapterUid = sdkAdapterUid;
	}
	
	public String getBiCreative() { return biCreative; }

	public void setBiCreative(String biCreative) { this.biCreative = biCreative; }
	
	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}
	
	public void setAccountName(String userName) {
		this.accountName = userName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public boolean isShowErrTip() {
		// Before setUsInitParams has run this reports false, so network-error tips stay hidden.
		if (null != fsInitParams)
			return fsInitParams.showErrTip;
		return false;
	}
	
	public String getSdkName() {
		// Read from FusionConfigParamsHelper, not from a field here, as is the game ID below.
		return FusionConfigParamsHelper.getInstance().getSDKName();
	}
	
	public int getLogLevel() {
		// Falls back to level 1 while no init parameters are set.
		if (null != fsInitParams)
			return fsInitParams.logLevel;
		return 1;
	}

	public int getGameID() {
		return FusionConfigParamsHelper.getInstance().getGameID();
	}

	public String getFusionToken() {
		return fusionToken;
	}

	public void setFusionToken(String fusionToken) {
		this.fusionToken = fusionToken;
	}

	public FsInitParams getUsInitParams() {
		return fsInitParams;
	}

	public void setUsInitParams(FsInitParams fsParams) {
		this.fsInitParams = fsParams;
	}

	public FsPayParams getUsPayParams() {
		return fsPayParams;
	}

	public void setUsPayParams(FsPayParams payParams) {
		this.fsPayParams = payParams;
	}

	public FusionSDKListener getUsListener() {
		return fsListener;
	}

	public void setUsListener(FusionSDKListener listener) {
		this.fsListener = listener;
	}

	public ApiLoginAccount getSdkUserLoginRet() {
		return sdkUserLoginRet;
	}

	public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
		this.sdkUserLoginRet = sdkUserLoginRet;
	}

	public boolean isLogoutState() {
		return isLogoutState;
	}

	public void setLogoutState(boolean isLogoutState) {
		this.isLogoutState = isLogoutState;
	}

	public String getFsRealRequestUrl() {
		return fsRealRequestUrl;
	}

	public void setFsRealRequestUrl(String fsRealRequestUrl) {
		this.fsRealRequestUrl = fsRealRequestUrl;
	}

	public String getCurrentLanguage() {
		return currentLanguage;
	}

	public void setCurrentLanguage(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}
	
	public IAdapterHelperCallback getAdapterHelperCallback() {
		return adapterHelperCallback;
	}

	public void setAdapterHelperCallback(IAdapterHelperCallback adapterHelperCallback) {
		this.adapterHelperCallback = adapterHelperCallback;
	}
	
	public boolean isBuglyInitSuccess() {
		return isBuglyInitSuccess;
	}

	public void setBuglyInitSuccess(boolean isBuglyInitSuccess) {
		this.isBuglyInitSuccess = isBuglyInitSuccess;
	}

	public int isReview() {
		return isReview;
	}

	public void setReview(int isReview) {
		this.isReview = isReview;
	}
	
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String usChannelName) {
		this.channelName = usChannelName;
	}
	
	/**
	 * sdkInitMap holds one flag per channel key: finished writes true, failed writes false, and a
	 * repeat call for the same key overwrites the earlier flag.
	 */
	public void setSdkInitFinished(String sdkName){
		sdkInitMap.put(sdkName, true);
	}
	
	public void setSdkInitFailed(String sdkName){
		sdkInitMap.put(sdkName, false);
	}
	
	public boolean isSdkInitFinished(String sdkName){
		// A key never recorded gives null here and is reported as not finished, the same as an
		// explicit failure.
		Boolean isInit = sdkInitMap.get(sdkName);
		if(null != isInit)
			return isInit;
		return false;
	}

	/**
	 * Each of the three extension maps stays null until its setter runs, and the getters return
	 * the stored map itself, so callers must check for null and any change they make shows up for
	 * later readers.
	 */
	public Map<String, Object> getUsLoginExts() {
		return this.fsLoginExts;
	}

	public void setUsLoginExts(Map<String, Object> usLoginExts) {
		this.fsLoginExts = usLoginExts;
	}
	
	public Map<String, String> getUsPayExts() {
		return this.fsPayExts;
	}

	public void setUsPayExts(Map<String, String> usPayExts) {
		this.fsPayExts = usPayExts;
	}

	public Map<String, String> getUsRoleExts() {
		return this.fsRoleExts;
	}

	public void setUsRoleExts(Map<String, String> usRolExts) {
		this.fsRoleExts = usRolExts;
	}

	public Map<String, String> getGameData() {
		return gameData;
	}

	public void setGameData(Map<String, String> gameData) {
		this.gameData = gameData;
	}
	
	public String getGaid() {
		return gaid;
	}

	public void setGaid(String gaid) {
		this.gaid = gaid;
	}
	
	/************************在其他渠道发起充值需用到的参数************************/
	public FsPayParams getCsFsPayParams() {
		return csFsPayParams;
	}
	public void setCsFsPayParams(FsPayParams param) {
		csFsPayParams = param;
	}
	public GameRoleInfo getCsGameRoleInfo() {
		return csGameRoleInfo;
	}

	public void setCsGameRoleInfo(GameRoleInfo info) {
		this.csGameRoleInfo = info;
	}
	
	public boolean isInvadeFsPay() {
		return isInvadeFsPay;
	}

	public void setInvadeFsPay(boolean is) {
		isInvadeFsPay = is;
	}
	/************************在其他渠道发起充值需用到的参数************************/

	// 当前语言对应的接口语言码，未匹配时默认繁体(TW)
	public String getApiCurrentLanguage(){
		 // Reads the code through the singleton rather than the field; since this method runs on
		 // that same instance, the value is identical.
		 String curLanguage =UsLocalSaveHelper.getInstance().getCurrentLanguage();
			 KuLog.d("curLanguage " + curLanguage );
				// Worked cases: "HK" gives "zh-tw" and "ar" gives "ar-ae", while "", null or an
				// unlisted code such as "GB" finds no entry and returns the TW tag "zh-tw".
				return languageMap.get(curLanguage)!=null?languageMap.get(curLanguage):languageMap.get("TW");
	}

	// 始终显示加载对话框
	public boolean isShowLoadingDialog(){
		// Always true, so every ApiRequestCallback built with a dialog tip sends its show message
		// 0 when constructed.
		return true;
	}
}
