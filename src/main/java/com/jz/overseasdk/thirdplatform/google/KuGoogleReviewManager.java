/*
 * Shows the Google Play in-app review dialog. createReview creates a ReviewManager for the given
 * activity, requests review info asynchronously, and on success launches the review flow on the
 * stored activity. Failed requests are ignored and synchronous errors are only logged.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

public class KuGoogleReviewManager extends KuBaseManager {

    private static final String TAG = "KuGoogleReviewManager";
    private static KuGoogleReviewManager instance;

    public static KuGoogleReviewManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleReviewManager();
        }
        return instance;
    }

    Activity mActivity;

    public void init(Activity activity) {
        // The manager built here is discarded and only the activity is kept; createReview creates
        // its own manager and overwrites mActivity.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        mActivity = activity;
    }

    public void createReview(Activity activity) {
        try {
            mActivity = activity;
            Log.d("test123123123", "createReview");
            ReviewManager manager = ReviewManagerFactory.create(mActivity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // Raw listener type, so the result is cast to ReviewInfo by hand.
            request.addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                        // Reads mActivity when the callback runs, so a later createReview call
                        // with another activity changes which one is used.
                        Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                        // Checked right after launch, so the completion listener is only added if
                        // the flow task has already succeeded at this point; otherwise nothing is
                        // logged.
                        if (flow.isSuccessful()) {
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    // A Task<Void> result is null, so these lines log the text
                                    // "null".
                                    Log.d("test123123123", "createReviewtask" + task.getResult());
                                    Log.d("test123123123", "createReviewissuccessk" + task.isSuccessful());
                                    Log.d("test123123123", "task" + task.getResult());
                                }
                            });
                        }
                    }
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "createReview: " + e.toString());
        }
    }


    @Override
    public String setLogTag() {
        return null;
    }


}
