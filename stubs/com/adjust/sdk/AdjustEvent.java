// Stand-in for Adjust's AdjustEvent: an event token with optional revenue and callback id.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    private final String eventToken;
    private Double revenue;
    private String currency;
    private String callbackId;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getCallbackId() {
        return callbackId;
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + eventToken + ", revenue=" + revenue + " " + currency
                + ", callbackId=" + callbackId + ", callbackParameters=" + callbackParameters + "}";
    }
}
