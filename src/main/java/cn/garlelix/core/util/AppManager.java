package cn.garlelix.core.util;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the app's open activities. Activities register with addActivity (for example from a
 * base class's onCreate); AppExit finishes every one still open.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Registers an open activity. Entries already finished or destroyed are dropped here, so the
     * stack does not hold on to closed screens.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity old = iterator.next();
            if (old.isFinishing() || old.isDestroyed()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Leaves the app by finishing all its activities. The process itself is left to the system.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
