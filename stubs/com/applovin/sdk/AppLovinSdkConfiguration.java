// Stand-in for AppLovin's AppLovinSdkConfiguration: the configuration an initialized SDK reports; type only.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
