// Stand-in for Adjust's AdjustAttribution: the install's attribution; with no ad click known it is organic.
package com.adjust.sdk;

public class AdjustAttribution {

    public final String network;
    public final String adid;

    AdjustAttribution(String network, String adid) {
        this.network = network;
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "network:" + network + " adid:" + adid;
    }
}
