// Stand-in for Adjust's OnEventTrackingSucceededListener: receives a tracked event's success.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
