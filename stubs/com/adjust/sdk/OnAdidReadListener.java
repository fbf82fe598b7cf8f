// Stand-in for Adjust's OnAdidReadListener: receives the device's Adjust id once known.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
