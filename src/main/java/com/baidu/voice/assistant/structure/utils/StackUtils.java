/*
 * Queries device and process state through PackageManager and ActivityManager: whether a package
 * is installed, where a package's task sits in the running-task list, and whether this app's
 * process is in the foreground. bringAppToForeground calls isRunningForeground first and only
 * looks for this app's task to move to the front when that check fails.
 */
package com.baidu.voice.assistant.structure.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class StackUtils {

    /**
     * 判断APP是否存在
     */
    public static boolean appIsExist(Context context, String packageName) {
        boolean isExist = false;
        PackageManager pManager;
        List<PackageInfo> pinfo;
        // trim() is called on packageName before any check, so a null name throws; a blank name
        // skips the scan and returns false.
        if (!"".equals(packageName.trim())) {

            pManager = context.getPackageManager();
            // 获取手机内所有应用
            pinfo = pManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo packageInfo : pinfo) {
                if (packageInfo.packageName.equals(packageName)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * 判断app处于什么状态
     *
     * @return 0:不在栈中，2：在栈中，看不到, 1：在栈中，且显示在最顶部
     */
    public static int isAppAlive(Context context, String where) {
        int flag = 0;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager
                .getRunningTasks(100);

        // The first returned task is treated as the topmost one.
        ActivityManager.RunningTaskInfo topTask = recentTasks.get(0);
        // Gives 1 when where owns the first task's top activity, 2 when it owns a later task's top
        // activity among up to 100, and 0 otherwise; for example, a match only on the third task
        // gives 2.
        if (topTask.topActivity.getPackageName().equals(
                where)) {
            flag = 1;
        } else {
            for (ActivityManager.RunningTaskInfo bInfo : recentTasks) {
                if (bInfo.topActivity.getPackageName().equals(
                        where)) {
                    flag = 2;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 把应用调到前台
     */
    public static void bringAppToForeground(Context context) {
        // Does nothing when a foreground process of this app is found.
        if (!isRunningForeground(context)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Moves the first task whose top activity belongs to this package; if none matches,
            // nothing happens. moveTaskToFront needs the REORDER_TASKS permission.
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(info.id, 0);
                    return;
                }
            }

        }
    }

    /**
     * 判断应用是否在最前台
     */
    public static boolean isRunningForeground(Context context) {

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningAppProcessInfos = mActivityManager
                .getRunningAppProcesses();

        // Only the app's main process name at IMPORTANCE_FOREGROUND counts; a process at any other
        // importance gives false.
        for (ActivityManager.RunningAppProcessInfo appInfo : mRunningAppProcessInfos) {
            if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appInfo.processName
                    .equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }

        return false;
    }
}
