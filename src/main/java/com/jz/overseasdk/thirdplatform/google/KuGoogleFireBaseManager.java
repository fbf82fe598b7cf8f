/*
 * Fetches the Firebase Cloud Messaging registration token asynchronously and, when the task
 * succeeds, stores it with KuUtil.setPushToken and registers it with AIHelp as a Firebase push
 * token.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUtil;

import net.aihelp.config.enums.PushPlatform;
import net.aihelp.init.AIHelpSupport;

public class KuGoogleFireBaseManager extends KuBaseManager {
    public static KuGoogleFireBaseManager instance;

    public static KuGoogleFireBaseManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleFireBaseManager();
        }
        return instance;
    }


    public void init(final Context context) {
        try {
            printInfoLog("KuGoogleFireBaseManagerinit");
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed token task is dropped without logging or retry.
                            if (!task.isSuccessful()) {
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            printInfoLog("KuGoogleFireBaseManager" + token);
                            KuUtil.setPushToken(context, token);
                            AIHelpSupport.setPushTokenAndPlatform(token, PushPlatform.FIREBASE);
                        }
                    });
        } catch (Throwable throwable) {
            // Only errors raised while starting the request land here; exceptions inside the
            // callback happen later and are not caught by this block.
            printInfoLog("KuGoogleFireBaseManager" + throwable.toString());
        }
    }

    @Override
    public String setLogTag() {
        return null;
    }
}
