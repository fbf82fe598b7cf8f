/*
 * Static registry of SDK activities: addActivity drops entries that are finishing and then
 * appends, and finishAll finishes each one still running and empties the list, both under the
 * class lock.
 */
package com.jz.overseasdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 界面集合，便于统一关闭
 */
public class KuActivityCollectorUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // 已关闭的界面不再保留
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    public static synchronized void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
