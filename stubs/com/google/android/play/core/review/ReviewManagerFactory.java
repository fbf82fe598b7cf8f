// Stand-in for Play In-App Review's ReviewManagerFactory.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The request and the flow complete on the main thread; no review dialog is shown, so the flow is over at once,
 * as when Play decides not to show it.
 */
public final class ReviewManagerFactory {

    public static ReviewManager create(final Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
                source.setResult(new ReviewInfo());
                return source.getTask();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                if (reviewInfo == null) {
                    source.setException(new IllegalArgumentException("reviewInfo is null"));
                } else {
                    source.setResult(null);
                }
                return source.getTask();
            }
        };
    }
}
