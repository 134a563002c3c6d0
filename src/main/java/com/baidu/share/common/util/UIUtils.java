/*
 * Screen-measurement helpers shared through static state: the status bar height is looked up once
 * under a class lock and cached, dp values are scaled by screen density, and display width and
 * height come from DisplayMetrics cached on first use. Display size falls back to 0 when no
 * context can supply metrics.
 */
package com.baidu.share.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.baidu.share.BdShareContext;

public class UIUtils {

    public static final String TAG = "StatusBarUtil";
    public static final boolean DEBUG = false;

    /**
     * Set only after a successful lookup, so while it stays false each call queries resources
     * again.
     */
    public static boolean get = false;

    public static int statusBarHeight = 0;

    public static DisplayMetrics sDisplayMetrics;

    /**
     * 返回手机系统默认状态栏高度
     * @param context context
     * @return PX
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        synchronized (UIUtils.class) {
            if (!get) {
                int statusHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // An id of 0 means the dimension is absent; 0 is then stored and returned, and the
                // next call retries.
                if (statusHeightId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(statusHeightId);
                    get = true;
                }
                UIUtils.statusBarHeight = statusBarHeight;
            } else {
                statusBarHeight = UIUtils.statusBarHeight;
            }
        }
        return statusBarHeight;
    }

    /**
     * dip 2 px
     * @param act   context
     * @param dip   dip
     * @return      px
     */
    public static float dip2px(Context act, float dip) {
        // 160 dpi is the baseline density; at 480 dpi the scale is 3, so 10 dip gives 30 px.
        float scale = act.getResources().getDisplayMetrics().densityDpi / 160f;
        return (dip * scale);
    }

    public static int getDisplayWidth() {
        initDisplayMetrics(BdShareContext.getAppContext());
        if (sDisplayMetrics != null) {
            return sDisplayMetrics.widthPixels;
        } else {
            return 0;
        }
    }

    public static int getDisplayHeight() {
        initDisplayMetrics(BdShareContext.getAppContext());
        if (sDisplayMetrics != null) {
            return sDisplayMetrics.heightPixels;
        } else {
            return 0;
        }

    }

    public static void initDisplayMetrics(Context context) {
        if (sDisplayMetrics == null) {
            // The app context takes priority over the argument, which is used only when the app
            // context is null.
            Context appContext = BdShareContext.getAppContext();
            if (appContext != null) {
                context = appContext;
            }
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            sDisplayMetrics = resources.getDisplayMetrics();
        }
    }

}
