// Stand-in for Adjust's OnEventTrackingFailedListener: receives a tracked event's failure.
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
