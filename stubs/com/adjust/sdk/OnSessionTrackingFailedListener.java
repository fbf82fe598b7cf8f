// Stand-in for Adjust's OnSessionTrackingFailedListener: receives a tracked session's failure.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData);
}
