// Stand-in for Twitter Kit's TwitterConfig: carries the app's TwitterAuthConfig to Twitter.initialize.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final TwitterAuthConfig authConfig;

    private TwitterConfig(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static class Builder {
        private TwitterAuthConfig authConfig;

        /**
         * The context is checked, then dropped; the real builder keeps its application context.
         */
        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(authConfig);
        }
    }
}
