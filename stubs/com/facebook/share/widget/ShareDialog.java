// Stand-in for the Facebook Share SDK's ShareDialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Any content can be shown. Showing it posts nothing anywhere and reports, on the main thread, success for complete content (a link,
 * or photos that all have a bitmap) and an error otherwise; the post id is the current Facebook user id (or 0)
 * and the time of the share.
 */
public final class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public boolean canShow(ShareContent content) {
        return content != null;
    }

    public void show(final ShareContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        final AccessToken token = AccessToken.getCurrentAccessToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (content.isComplete()) {
                    String userId = token == null ? "0" : token.getUserId();
                    target.onSuccess(new Sharer.Result(userId + "_" + System.currentTimeMillis()));
                } else {
                    target.onError(new FacebookException("The share content is incomplete"));
                }
            }
        });
    }
}
