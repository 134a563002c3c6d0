/*
 * Rations launch-tip toasts: showToast lets through at most two toasts, counted in the shared
 * static sToastCount under a class lock, until reset() zeros the counter. Each admitted toast goes
 * to realShowToastAnyThread, which runs realShowToast directly on the main thread or posts it
 * there. realShowToast then shows it at the bottom or the centre of the current swan activity.
 * canShowToast lets other code, such as the statistics helper, read whether the quota still has
 * room.
 */
package com.baidu.swan.apps.core.launchtips;

import android.os.Looper;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.util.SwanAppUtils;

/**
 * 控制小程序 launch tips 类型的 toast 弹出次数等属性
 *
 */
public class LaunchTipsToastHelper {

    /**
     * Number of toasts admitted since the last reset; within this class it moves 0 to 1 to 2 in
     * showToast and back to 0 in reset. It is volatile so canShowToast sees updates without taking
     * the lock.
     */
    public static volatile int sToastCount;
    /**
     * Set when the first toast is admitted and cleared by reset.
     */
    public static long sFirstToastTime;
    public static final int TOAST_INTERVAL = 5000;
    public static final int TOAST_THRESHOLD = 2;

    public static final int LOCATION_CENTER = 0;
    public static final int LOCATION_BOTTOM = 1;

    public LaunchTipsToastHelper() {
    }

    /**
     * 显示launch tip类型的toast；弹出的toast appear 在屏幕中部
     *
     * @param resId string in int type
     */
    public static void showToast(int resId) {
        showToast(resId, LOCATION_CENTER);
    }

    /**
     * 显示launch tip类型的toast
     *
     * @param resId string in int type
     * @param location {@link #LOCATION_CENTER} 或 {@link #LOCATION_BOTTOM}
     */
    public static void showToast(int resId, final int location) {
        // The class lock makes reading and advancing sToastCount one atomic step, so two
        // concurrent callers cannot both claim the same slot.
        synchronized (LaunchTipsToastHelper.class) {
            if (!SwanAppLaunchTips.Config.LAUNCH_TIP_SWITCH) {
                return;
            }
            // The counter advances before the toast is shown, so a toast later dropped for lack of
            // a live activity still uses one of the two slots. Any count of 2 or more falls to
            // default and shows nothing.
            switch (sToastCount) {
                case 0:
                    sToastCount = 1;
                    sFirstToastTime = System.currentTimeMillis();
                    realShowToastAnyThread(resId, location);
                    break;
                case 1:
                    sToastCount = 2;
                    realShowToastAnyThread(resId, location);
                    SwanAppLaunchTips.log("toast提示个数已达2个");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在任意线程中调用时，都能弹出Toast
     */
    public static void realShowToastAnyThread(final int resId, final int location) {
        // Comparing loopers tells whether the caller is on the main thread; from any other thread
        // the UI work is posted to the UI thread instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            realShowToast(resId, location);
        } else {
            SwanAppUtils.postOnUi(new Runnable() {
                @Override
                public void run() {
                    realShowToast(resId, location);
                }
            });
        }
    }

    public static void realShowToast(int resId, int location) {
        SwanAppActivity activity = SwanAppController.getInstance().getActivity();
        // Nothing is shown when there is no activity or when it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            // Any location other than LOCATION_BOTTOM, including unknown values, falls back to the
            // centred toast.
            switch (location) {
                case LOCATION_BOTTOM:
                    UniversalToast.makeText(activity, resId).showToastBottom();
                    break;
                default:
                    UniversalToast.makeText(activity, resId).showToast();
                    break;

            }
        }
    }

    /**
     * @return 是否能显示launchTips
     */
    public static boolean canShowToast() {
        // True while fewer than TOAST_THRESHOLD (2) toasts have been admitted: after one toast 1 <
        // 2 gives true, and after two toasts it gives false.
        return (sToastCount < TOAST_THRESHOLD);
    }

    /**
     * 重置开关状态
     */
    public static void reset() {
        sToastCount = 0;
        sFirstToastTime = 0;
    }

}
