/*
 * Keeps an ordered list of live activities in one lazily created shared instance. The
 * application's lifecycle callbacks add each activity when it is created and remove it when it is
 * destroyed, so the last entry is the most recently created activity still alive.
 */
package com.lp.base.http.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行中的 Activity 列表
 */
public class ActivityManager {
    private static ActivityManager activityManager;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（最后打开的）Activity
     */
    public Activity getCurrentActivity() {
        // Returns null when no activity is registered, so callers must handle the empty case.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 是否有该类的 Activity 在运行
     */
    public boolean findRunningActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // Compares exact classes, so an instance of a subclass of cls does not count as a
            // match.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出 App：关闭所有 Activity
     */
    public void appExit() {
        // Iterates over a copy so the list can change while activities are being finished without
        // disturbing the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
