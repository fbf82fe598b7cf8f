// Stand-in for Adjust's OnSessionTrackingSucceededListener: receives a tracked session's success.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
