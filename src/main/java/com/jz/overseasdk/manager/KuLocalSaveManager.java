/*
 * Process-wide in-memory store shared by the SDK managers. It is a lazily created singleton whose
 * fields hold init, pay, login and role data, listener and activity references, BI settings,
 * per-SDK init results and start-up flags. Nothing here is written to storage, so every value
 * resets when the process restarts. Most members are plain getters and setters; a few read through
 * the init info and fall back to defaults while it is null.
 */
package com.jz.overseasdk.manager;

import android.app.Activity;

import com.jz.overseasdk.info.KuApiLoginInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.util.KuLog;

import java.util.HashMap;
import java.util.Map;

public class KuLocalSaveManager {
    private static KuLocalSaveManager _instance = null;

    /**
     * The private constructor leaves getInstance as the only way to get the store.
     */
    private KuLocalSaveManager() {

    }

    public static KuLocalSaveManager getInstance() {
        if (_instance == null) {
            _instance = new KuLocalSaveManager();
        }
        return _instance;
    }


    /**
     * Set by setUsInitParams; while it is null, isShowErrTip and isShowSplash return false and
     * getLogLevel returns KuLog.LV_DEBUG.
     */
    private KuInitInfo kuInitInfo = null;
    private KuPayInfo kuPayInfo = null;

    private KuGameListener fsListener;
    private boolean isLogoutState = false;

    private KuRoleInfo kuRoleInfo = null;

    /**
     * Static, unlike the other fields, but read and written through instance methods; with a
     * single instance the effect is the same.
     */
    private static String currentLanguage = "";
    private boolean isBuglyInitSuccess = false;
    /**
     * Boxed, so it stays null until setLastReportTime runs; KuApplicationManager sets it to the
     * current time at main-process start-up.
     */
    private Long lastReportTime;
    /**
     * First-install flag, written at start-up from the saved first-open state.
     */
    private boolean install;

    private Map<String, String> gameData = null;

    /**
     * Maps an SDK name to its init result: true after setSdkInitFinished, false after
     * setSdkInitFailed, absent if neither ran.
     */
    private Map<String, Boolean> sdkInitMap = new HashMap<>();

    /**
     * Extension maps for pay, login and role calls, each null until its setter runs.
     */
    private Map<String, String> fsPayExts = null;
    private Map<String, Object> fsLoginExts = null;
    private Map<String, String> fsRoleExts = null;

    private String biCreative = "";
    private int biSnid = 0;
    private int biGameid = 0;
    private String biUrl = "";
    private String biIp = "";
    private int biEverytime = 0;
    /**
     * Starts at 1 until setFacebookEvent changes it.
     */
    private int facebookEvent = 1;
    private String channelName = "";
    private String strategyNo = "";
    private String googleADID = "";
    /**
     * Holds the Activity passed to setGameActivity; null until then.
     */
    private Activity gameActivity;

    /**
     * Returns true whatever the state.
     */
    public boolean isShowLoadingDialog() {
        return true;
    }

    public int getFacebookEvent() {
        return facebookEvent;
    }

    public void setFacebookEvent(int facebookEvent) {
        this.facebookEvent = facebookEvent;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * Starts as a new KuApiLoginInfo, so the getter returns non-null until null is set.
     */
    private KuApiLoginInfo KuApiLoginInfo = new KuApiLoginInfo();

    public KuApiLoginInfo getKuApiLoginInfo() {
        return KuApiLoginInfo;
    }

    public void setKuApiLoginInfo(KuApiLoginInfo kuApiLoginInfo) {
        this.KuApiLoginInfo = kuApiLoginInfo;
    }

    public int getBiSnid() {
        return biSnid;
    }

    public String getBiIp() {
        return biIp;
    }

    public void setBiIp(String biIp) {
        this.biIp = biIp;
    }

    public void setBiSnid(int biSnid) {
        this.biSnid = biSnid;
    }

    public int getBiGameid() {
        return biGameid;
    }

    public void setBiGameid(int biGameid) {
        this.biGameid = biGameid;
    }

    public String getBiUrl() {
        return biUrl;
    }

    public void setBiUrl(String biUrl) {
        this.biUrl = biUrl;
    }

    public int getBiEverytime() {
        return biEverytime;
    }

    public void setBiEverytime(int biEverytime) {
        this.biEverytime = biEverytime;
    }

    public String getStrategyNo() {
        return strategyNo;
    }

    public void setStrategyNo(String strategyNo) {
        this.strategyNo = strategyNo;
    }

    public String getGoogleADID() {
        return googleADID;
    }

    public void setGoogleADID(String googleADID) {
        this.googleADID = googleADID;
    }

    public void setKuRoleInfo(KuRoleInfo kuRoleInfo) {
        this.kuRoleInfo = kuRoleInfo;
    }

    public KuRoleInfo getKuRoleInfo() {
        return kuRoleInfo;
    }

    private String extendMethodName = "";

    public String getExtendMethodName() {
        return extendMethodName;
    }

    public void setExtendMethodName(String extendMethodName) {
        this.extendMethodName = extendMethodName;
    }

    public String getBiCreative() {
        return biCreative;
    }

    public void setBiCreative(String biCreative) {
        this.biCreative = biCreative;
    }

    public Map<String, String> getGameData() {
        return gameData;
    }

    public void setGameData(Map<String, String> gameData) {
        this.gameData = gameData;
    }

    private String sdkParamGameId;

    public String getSdkParamGameId() {
        return sdkParamGameId;
    }

    public void setSdkParamGameId(String sdkParamGameId) {
        this.sdkParamGameId = sdkParamGameId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * A repeated call overwrites the earlier result, so the latest call for a name wins.
     */
    public void setSdkInitFinished(String name) {
        sdkInitMap.put(name, true);
    }

    public void setSdkInitFailed(String name) {
        sdkInitMap.put(name, false);
    }

    /**
     * Boolean.TRUE.equals makes both an absent name and a failed init read as false, so a name
     * never registered returns false without a null-unboxing error.
     */
    public boolean isSdkInitFinished(String name) {
        return Boolean.TRUE.equals(sdkInitMap.get(name));
    }

    public Map<String, String> getUsPayExts() {
        return fsPayExts;
    }

    public void setUsPayExts(Map<String, String> fsPayExts) {
        this.fsPayExts = fsPayExts;
    }

    public Map<String, Object> getUsLoginExts() {
        return fsLoginExts;
    }

    public void setUsLoginExts(Map<String, Object> fsLoginExts) {
        this.fsLoginExts = fsLoginExts;
    }

    public Map<String, String> getUsRoleExts() {
        return fsRoleExts;
    }

    public void setUsRoleExts(Map<String, String> fsRoleExts) {
        this.fsRoleExts = fsRoleExts;
    }

    public boolean isShowErrTip() {
        if(kuInitInfo != null){
            return kuInitInfo.showErrTip;
        }

        return false;
    }

    public boolean isShowSplash() {
        if(kuInitInfo != null){
            return kuInitInfo.showSplash;
        }

        return false;
    }

    /**
     * Before init info arrives, logging falls back to debug level.
     */
    public int getLogLevel() {
        if(kuInitInfo != null){
            return kuInitInfo.logLevel;
        }

        return KuLog.LV_DEBUG;
    }

    public KuInitInfo getUsInitParams() {
        return kuInitInfo;
    }

    public void setUsInitParams(KuInitInfo kuInitInfo) {
        this.kuInitInfo = kuInitInfo;
    }

    public KuPayInfo getUsPayParams() {
        return kuPayInfo;
    }

    public void setUsPayParams(KuPayInfo kuPayInfo) {
        this.kuPayInfo = kuPayInfo;
    }

    public KuGameListener getGameSDKListener() {
        return fsListener;
    }

    public void setGameSDKListener(KuGameListener fsListener) {
        this.fsListener = fsListener;
    }

    public boolean isLogoutState() {
        return isLogoutState;
    }

    public void setLogoutState(boolean logoutState) {
        isLogoutState = logoutState;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        // Writes the static field by class name, so the value is shared process-wide.
        KuLocalSaveManager.currentLanguage = currentLanguage;
    }

    public boolean isBuglyInitSuccess() {
        return isBuglyInitSuccess;
    }

    /**
     * Set by KuApplicationManager.initBuglyConfig when an app key is configured; KuBuglyManager's
     * public methods check it first.
     */
    public void setBuglyInitSuccess(boolean buglyInitSuccess) {
        isBuglyInitSuccess = buglyInitSuccess;
    }

    public Long getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(Long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public boolean isFirstInstall() {
        return install;
    }

    /**
     * True when KuApplicationManager saw the first open of this install, false on every later
     * start.
     */
    public void setFirstInstall(boolean isFirstInstall) {
        this.install = isFirstInstall;
    }

}
