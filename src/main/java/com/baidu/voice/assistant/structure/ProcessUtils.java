/*
 * Works out which process the code runs in and whether this app's package has live tasks or
 * services. isMainProcess resolves the name through getProcessName on its first call and keeps the
 * answer in two shared volatile flags for later calls. getProcessName tries the framework call
 * first, then the /proc cmdline file, then the ActivityManager's running-process list through
 * getProcessName2. The remaining checks ask ActivityManager or PackageManager about the fixed
 * PACKAGE_NAME.
 */
package com.baidu.voice.assistant.structure;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

/**
 * @brief 进程工具类<br>
 */
public class ProcessUtils {
    public final static String PACKAGE_NAME = "com.baidu.voice.assistant";
    /**
     * Cached answer, meaningful only once hasReadMainProcess is true.
     */
    private static volatile boolean isMainProcess = false;
    /**
     * Only ever set to true, so the first lookup's answer holds for the rest of the process's
     * life.
     */
    private static volatile boolean hasReadMainProcess = false;

    /**
     * 获取当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (hasReadMainProcess) {
            return isMainProcess;
        }

        String processName = getProcessName(context);
        // A null or empty name counts as not main, and that answer is cached too.
        if (TextUtils.isEmpty(processName)) {
            isMainProcess = false;
        } else {
            // The main process's name equals the package name, so a secondary process such as
            // "pkg:remote" fails this check.
            isMainProcess = processName.equals(context.getPackageName());
        }
        // Written after isMainProcess, so a reader that sees this flag set also sees the stored
        // result.
        hasReadMainProcess = true;
        return isMainProcess;
    }

    /**
     * @return 获取当前进程名
     */
    public static String getProcessName(Context context) {
        if (SystemUtils.SDK_VERSION_P_OR_LATER) {
            return Application.getProcessName();
        }
        try {
            // The process's own cmdline entry begins with its process name.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // trim removes the trailing NUL bytes; an empty file makes readLine return null, and
            // the resulting exception takes the fallback below.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // An empty first line falls back to matching this pid in the ActivityManager list.
            return getProcessName2(context, android.os.Process.myPid());
        } catch (Exception e) {
            return getProcessName2(context, android.os.Process.myPid());
        }
    }

    /**
     * 获取进程名
     */
    private static String getProcessName2(Context context, int pid) {
        // Returns null when the service or its process list is unavailable or no entry has this
        // pid, so getProcessName may return null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processinfo = am.getRunningAppProcesses();
        if (processinfo == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = processinfo.iterator();
        ActivityManager.RunningAppProcessInfo procinfo;
        while (it.hasNext()) {
            procinfo = it.next();
            if (procinfo.pid == pid) {
                return procinfo.processName;
            }
        }

        return null;
    }

    /**
     * Looks at up to 100 running tasks and compares their base activity with the fixed
     * PACKAGE_NAME, not with the context's own package name.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity != null) {
                if (info.baseActivity.getPackageName().equals(PACKAGE_NAME)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 when the package lookup throws, for example when the package is not installed.
     */
    public static int getPackageUid(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(PACKAGE_NAME, 0);
            return ai.uid;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * True when any of up to 200 running services has the given uid, such as the one from
     * getPackageUid; tasks and activities are not checked.
     */
    public static boolean isProcessRunning(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
        if (list.size() > 0) {
            for (ActivityManager.RunningServiceInfo info : list) {
                if (uid == info.uid) {
                    return true;
                }
            }
        }
        return false;
    }

}
