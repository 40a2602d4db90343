/*
 * Keeps a process-wide record of open activities in one static Stack, reached through a single
 * eagerly created instance, so any code can look up, drop or finish them. pushActivity adds
 * entries and creates the stack on first use. The other methods read that stack, and all but
 * currentActivity expect at least one push to have happened first. finishAllActivities and exitApp
 * close every recorded activity and empty the record.
 */
package com.selrora.comm.folkcamjy.activities.base;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 *
 */
public final class ActivityStack {
    /**
     * Static and created only by the first pushActivity, so it stays null until then.
     */
    private static Stack<Activity> stack;
    private static final ActivityStack instance = new ActivityStack();

    //单例模式
    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 获取ActivityStack堆栈中Activity的数目
     */
    public int getActivityCount() {
        // Requires a prior pushActivity, because the stack is created there.
        return stack.size();
    }

    /**
     * 添加指定的Activity到堆栈中
     */
    public void pushActivity(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     * 注意这里调用了stack.lastElement()，如果stack为空，
     * lastElement()方法会抛出异常NoSuchElementException：Vector index out of range: -1，所以使用前一定要判空！
     */
    public Activity currentActivity() {
        if (stack == null) {
            throw new NullPointerException(
                    "Activity stack is Null,your Activity must extend KJActivity");
        }
        // An empty stack gives null here instead of letting lastElement throw.
        if (stack.isEmpty()) {
            return null;
        }
        Activity activity = stack.lastElement();
        return activity;
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivity(Class<?> cls) {
        Activity activity = null;
        // Scans from the bottom of the stack and compares the exact runtime class, so a subclass
        // of cls never matches and the oldest match is returned.
        Iterator<Activity> it = stack.iterator();
        while (it.hasNext()) {
            activity = it.next();
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 移除当前Activity（堆栈中最后一个压入的）
     */
    public void removeCurrentActivity() {
        // Throws NoSuchElementException on an empty stack, unlike currentActivity.
        Activity activity = stack.lastElement();
        removeActivity(activity);
    }

    /**
     * 从堆栈中移除指定的Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
        }
    }

    /**
     * 移除指定类名的Activity
     */
    public void removeActivitiesOfClass(Class<?> cls) {
        Iterator<Activity> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (activity.getClass().equals(cls)) {
                // Iterator.remove drops entries during the scan without a
                // ConcurrentModificationException. Entries are only removed from the record; the
                // activities are not finished.
                iterator.remove();
            }
        }
    }

    /**
     * 除指定类名的Activity之外 全部移除
     */
    public void removeAllActivitiesExcept(Class<?> cls) {
        Iterator<Activity> iterator = stack.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (!activity.getClass().equals(cls)) {
                iterator.remove();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Each non-null entry is asked to finish, and then clear drops every entry.
        for (int i = 0, size = stack.size(); i < size; i++) {
            if (stack.get(i) != null) {
                stack.get(i).finish();
            }
        }
        stack.clear();
    }

    /**
     * app退出
     */
    public void exitApp(Context context) {
        try {
            // Any exception from finishing is caught here, so exitApp does not pass an error to
            // its caller.
            finishAllActivities();
        } catch (Exception e) {

        }
    }

}
