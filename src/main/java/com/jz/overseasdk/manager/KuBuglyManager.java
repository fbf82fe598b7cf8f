/*
 * Guards crash-report user data and role IDs behind the ready flag in KuLocalSaveManager and logs
 * them, first stripping punctuation from user values.
 */
package com.jz.overseasdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jz.overseasdk.util.KuLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class KuBuglyManager {
    public static void reportBuglyUserData(Context context, String userKey, String userValue) {
        try {
            if (!KuLocalSaveManager.getInstance().isBuglyInitSuccess()) {
                return;
            }

            KuLog.d("set bugly user data, userKey= " + userKey + ", userValue=" + stringFilter(userValue));
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    public static void setBuglyUserID(Activity activity, String roleId) {
        try {
            if (!KuLocalSaveManager.getInstance().isBuglyInitSuccess())
                return;

            // A null or empty role ID is ignored.
            if (TextUtils.isEmpty(roleId))
                return;

            KuLog.d("set bugly userID, roleID=" + roleId);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    /**
     * Deletes every character in the class, which holds ASCII and full-width punctuation plus the
     * space, then trims. For example, "Lv.10 (VIP)" becomes "Lv10VIP". A null input throws, and
     * the callers catch it.
     */
    private static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[-`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static void postCatchedException(Throwable cause) {
        if (!KuLocalSaveManager.getInstance().isBuglyInitSuccess()) return;

    }
}
