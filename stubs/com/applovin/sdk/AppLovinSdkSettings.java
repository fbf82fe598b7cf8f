// Stand-in for AppLovin's AppLovinSdkSettings: type only; the code fetches the settings and sets nothing.
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
