// Stand-in for Adjust's OnAttributionChangedListener: receives the install attribution after the first session.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
