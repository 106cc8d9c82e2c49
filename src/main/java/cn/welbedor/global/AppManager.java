/*
 * Keeps one process-wide stack of activities so every page can be closed at once: addActivity
 * pushes a page, and finishAllActivity pops and finishes them, newest first, until the stack is
 * empty.
 */
package cn.welbedor.global;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开的页面，用于一次关闭全部页面
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Null entries and pages that are already finishing are still popped, but finish() is
            // not called on them again.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭全部页面（不结束进程）
     */
    public void appExit() {
        finishAllActivity();
    }
}
