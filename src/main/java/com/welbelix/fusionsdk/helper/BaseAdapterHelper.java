/*
 * Forwards crash reports and user IDs to KuBuglyManager. An exception report is rebuilt as one new
 * Exception whose message joins the parts: tag Net with message timeout gives "Net: timeout", then
 * the trace on the next line.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.jz.overseasdk.manager.KuBuglyManager;

/**
 * 异常上报，交给 KuBuglyManager
 */
public class BaseAdapterHelper {

    public static void reportExceptionData4Bugly(Activity activity, String tag, String message, String stacktrace) {
        KuBuglyManager.postCatchedException(new Exception(tag + ": " + message + "\n" + stacktrace));
    }

    public static void reportExceptionUserData4Bugly(Activity activity, String uid, String rid) {
        // uid is stored as custom data under the key uid, while rid becomes the user ID.
        KuBuglyManager.reportBuglyUserData(activity, "uid", uid);
        KuBuglyManager.setBuglyUserID(activity, rid);
    }
}
