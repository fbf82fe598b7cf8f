// Stand-in for Adjust's AdjustSessionSuccess: the tracked session's device id and time.
package com.adjust.sdk;

public class AdjustSessionSuccess {

    public final String adid;
    public final String timestamp;

    AdjustSessionSuccess(String adid, String timestamp) {
        this.adid = adid;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Session Success adid:" + adid + " timestamp:" + timestamp;
    }
}
