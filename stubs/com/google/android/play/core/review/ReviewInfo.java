// Stand-in for Play In-App Review's ReviewInfo: the grant for one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
