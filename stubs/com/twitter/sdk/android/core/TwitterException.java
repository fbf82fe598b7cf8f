// Stand-in for Twitter Kit's TwitterException: why a Twitter request failed or was cancelled.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
