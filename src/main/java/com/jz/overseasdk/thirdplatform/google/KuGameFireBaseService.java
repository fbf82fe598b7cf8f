/*
 * Firebase Cloud Messaging service whose callbacks only write debug log lines for received message
 * data, deleted messages, service creation and each new registration token; nothing is shown to
 * the user or passed on.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class KuGameFireBaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("testpush",""+message.getData());
    }

    @Override
    public void onDeletedMessages() {
        Log.d("testpush","1");
    }

    @Override
    public void onCreate() {
        Log.d("testpush","2");
        super.onCreate();
    }

    @Override
    public void onNewToken(String s) {
        Log.d("testpushtoken",s);
    }
}
