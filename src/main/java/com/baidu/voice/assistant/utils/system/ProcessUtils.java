/*
 * Answers runtime questions about the current process and app: its process name, whether it is the
 * main process, whether the app has a task or service running, and the app's uid. Every method
 * first hands the call to the static interceptor $ic and returns the interceptor's result when
 * that result is non-null; otherwise it runs its own body. isMainProcess caches its answer in two
 * volatile flags after the first call. getProcessName uses the platform API when SystemUtils
 * allows it, else reads /proc, and on failure falls back to getProcessName2, which scans
 * ActivityManager's running processes.
 */
package com.baidu.voice.assistant.utils.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 进程工具类
 */

public class ProcessUtils {
    public static final String PACKAGE_NAME = "com.baidu.voice.assistant";

    /**
     * Cached answer of isMainProcess, meaningful only once hasReadMainProcess is true.
     */
    public static volatile boolean isMainProcess = false;

    /**
     * Set after isMainProcess is stored, so a thread that sees true through this volatile also
     * sees the stored answer.
     */
    public static volatile boolean hasReadMainProcess = false;

    public static final String SWAN_NAME = "com.baidu.voice.assistant:swan";

    /**
     * Interceptor installed by the static block; while it is null, every method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            // The interceptor is kept only when the result carries one, and flag bit 1 asks for
            // the follow-up invokePostClinit call.
            InterceptResult result = interceptable.invokeClinit(27997619,
                    "Lcom/baidu/voice/assistant/utils/system/ProcessUtils;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(27997619, "Lcom/baidu/voice/assistant/utils/system/ProcessUtils;");
                }
            }
        }
    }

    public ProcessUtils() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // With flag bit 1 set, the interceptor runs the constructor body with this as the
            // receiver, and the constructor returns.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    /**
     * 通过判断当前进程的进程名与应用包名是否相同来判断当前是否是主进程。
     *
     * @param application
     * @return
     */
    public static boolean isMainProcess(Context application) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65542, null, application);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (hasReadMainProcess) {
            return isMainProcess;
        }
        String processName = getProcessName(application);
        // A null or empty name counts as not main, and that answer is cached too. A name with a
        // suffix, such as ":swan", differs from the package name and yields false.
        isMainProcess = !TextUtils.isEmpty(processName) && processName.equals(application.getPackageName());
        // Written after isMainProcess so that the value is published before the flag that allows
        // it to be read.
        hasReadMainProcess = true;
        return isMainProcess;
    }

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param context
     * @return 返回进程的名字
     */
    public static String getProcessName(final Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, context);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // When SystemUtils reports the newer platform flag, Application.getProcessName supplies
        // the name and /proc is not read.
        if (SystemUtils.SDK_VERSION_P_OR_LATER) {
            return Application.getProcessName();
        }

        // 根据进程的信息获取当前进程的名字
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            File cmdline = new File("/proc/" + pid + "/cmdline");
            reader = new BufferedReader(new FileReader(cmdline));
            // cmdline holds NUL-terminated arguments with no newline, so readLine returns the
            // whole content. trim then strips the trailing NUL, because trim removes every char up
            // to U+0020. A null line throws NullPointerException, which the catch turns into the
            // process-list lookup.
            String processName = reader.readLine().trim();
            reader.close();
            if (TextUtils.isEmpty(processName)) {
                return getProcessName2(context, android.os.Process.myPid());
            }
            return processName;
        } catch (final Exception e) {
            // Any failure here, such as an unreadable file, falls back to looking up this pid in
            // ActivityManager's process list.
            return getProcessName2(context, android.os.Process.myPid());
        }
    }

    /**
     * 根据进程ID获取进程的名字
     *
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName2(final Context context, int pid) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65540, null, context, pid);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            // A missing ActivityManager, a null process list, or no entry with a matching pid all
            // yield null. isMainProcess treats null as not main.
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager
                .getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断当前应用是否为存在
     *
     * @param context
     * @return
     */
    public static boolean isAppRunning(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65541, null, context);
            if (result != null) {
                return result.booleanValue;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ComponentName cn;
        // Checks up to 100 tasks and returns true on the first whose base activity belongs to
        // PACKAGE_NAME. It compares against that fixed constant, not the caller's package.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(100);
        if (taskInfos.size() > 0) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                cn = taskInfo.baseActivity;
                if (cn != null && cn.getPackageName().equals(PACKAGE_NAME)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取包名所对应的uid
     *
     * @param context
     * @return
     */
    public static int getPackageUid(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65538, null, context);
            if (result != null) {
                return result.intValue;
            }
        }
        // The result stays -1 when the package is not found or the lookup throws.
        int uid = -1;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE_NAME, 0);
            uid = info.uid;
        } catch (Exception e) {
            // nothing
        }
        return uid;
    }

    /**
     * 判断当前服务进程是否存在
     *
     * @param application
     * @param uid
     * @return
     */
    public static boolean isProcessRunning(Context application, int uid) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65543, null, application, uid);
            if (result != null) {
                return result.booleanValue;
            }
        }
        ActivityManager am = (ActivityManager) application.getSystemService(application.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Checks up to 200 running services and returns true on the first whose uid equals the
        // given one. Passing the result of getPackageUid therefore asks whether any service under
        // that uid is running.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(200);
        if (serviceList.size() > 0) {
            for (ActivityManager.RunningServiceInfo info : serviceList) {
                if (uid == info.uid) {
                    return true;
                }
            }
        }
        return false;
    }
}
