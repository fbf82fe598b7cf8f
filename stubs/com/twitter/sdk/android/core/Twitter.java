// Stand-in for Twitter Kit's Twitter: holds the configuration that TwitterAuthClient signs in with.
package com.twitter.sdk.android.core;

public class Twitter {

    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    /** Stand-in internal: the consumer key and secret given at initialize, or null before it. */
    public static TwitterAuthConfig getAuthConfig() {
        return config == null ? null : config.authConfig;
    }
}
