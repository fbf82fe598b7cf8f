/*
 * Process-wide singleton that holds three third-party identifiers in memory; each starts as "" and
 * lasts only as long as the process, since this class writes nothing to storage.
 */
package com.jz.overseasdk.util;

/**
 * 运行期保存的第三方标识（Firebase 实例ID、Adjust adid、Google 广告ID）
 */
public class DataStore {
    /**
     * Created when the class loads, so getInstance always returns this one instance.
     */
    private static final DataStore instance = new DataStore();

    private String firebaseAppInstanceId = "";
    private String adjustAdid = "";
    private String googleAdid = "";

    public static DataStore getInstance() {
        return instance;
    }

    public String getFirebaseAppInstanceId() {
        return firebaseAppInstanceId;
    }

    public void setFirebaseAppInstanceId(String firebaseAppInstanceId) {
        this.firebaseAppInstanceId = firebaseAppInstanceId;
    }

    public String getAdjustAdid() {
        return adjustAdid;
    }

    public void setAdjustAdid(String adjustAdid) {
        this.adjustAdid = adjustAdid;
    }

    public void setGoogleAdid(String googleAdid) {
        this.googleAdid = googleAdid;
    }
}
