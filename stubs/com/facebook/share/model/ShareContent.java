// Stand-in for the Facebook Share SDK's ShareContent: what a share dialog posts.
package com.facebook.share.model;

public abstract class ShareContent {

    /** Whether the content holds what its kind needs to be posted. */
    public abstract boolean isComplete();
}
