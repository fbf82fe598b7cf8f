// Stand-in for Adjust's AdjustEventSuccess: a tracked event's token and callback id, and the device id, as public fields.
package com.adjust.sdk;

public class AdjustEventSuccess {

    public final String adid;
    public final String eventToken;
    public final String callbackId;
    public final String timestamp;

    AdjustEventSuccess(String adid, String eventToken, String callbackId, String timestamp) {
        this.adid = adid;
        this.eventToken = eventToken;
        this.callbackId = callbackId;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Event Success adid:" + adid + " event:" + eventToken + " cid:" + callbackId + " timestamp:" + timestamp;
    }
}
