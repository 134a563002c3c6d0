/*
 * Decides at launch whether to overlay a login guide view on the activity's content area, and
 * records in QuickPersistConfig which app version showed it, how often and when. launchLoginGuide
 * checks the activity, then activation, then login state; a failed check calls
 * loginGuideFinishCallBack at once, otherwise a LaunchLoginView is added on the UI thread and
 * onShow fires. Versions are compared in getSplitAppName's two-part form, and
 * recordLoginGuideVersionAndFlushWarmVersion clears the warm-version marker after use.
 * sLoginGuideShown is process-wide state read through hasLoginGuideShown, while
 * setFullScreenImmersion separately toggles fullscreen window flags.
 */
package com.baidu.searchbox.account.manager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.util.android.ActivityUtils;
import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.dialog.LaunchLoginView;
import com.baidu.searchbox.account.listener.ILaunchLoginResultListener;
import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.QuickPersistConfig;
import com.baidu.searchbox.developer.DebugException;

/**
 * Class for login guide when boot
 */
public class LaunchLoginGuideDialogManager {

    /**
     * Interface Callback
     */
    public interface LaunchLoginGuideCallBack {

        /**
         * 登录引导展示回调
         * Callback for login guide show
         */
        void onShow();

        /**
         * 登录引导关闭回调
         * Callback for login guide dismiss
         *
         * @param intentBundle bundle from intent
         */
        void loginGuideFinishCallBack(Bundle intentBundle);
    }

    public static final String TAG = "launchLoginGuide";

    /**
     * Keys into QuickPersistConfig; the version values written in this class come from
     * getSplitAppName, and LAST_SHOW_GUIDE_TIME holds epoch milliseconds.
     */
    public static final String FIRST_SHOW_GUIDE_VERSION = "first_show_guide_version";
    public static final String LOGIN_GUIDE_SHOW_COUNT = "login_guide_show_count";
    public static final String LOGIN_GUIDE_SHOW_INTERVAL = "login_guide_show_interval";
    public static final String LOGIN_GUIDE_SHOW_TOTAL_COUNT = "login_guide_show_total_count";
    public static final String LAST_SHOW_GUIDE_VERSION = "last_show_guide_version";
    public static final String SHOW_WARM_VERSION = "show_warm_version";
    public static final String LAST_SHOW_GUIDE_TIME = "last_show_login_guide_time";
    /**
     * Set to the activity's android.R.id.content container before the add runnable reads it; a
     * later call on the same instance overwrites it.
     */
    public ViewGroup mParentView;

    /**
     * Sentinel meaning no version: it clears SHOW_WARM_VERSION and is what getSplitAppName returns
     * when reading the version name throws.
     */
    public static String DEFAULT_VERSION = "-1";
    /**
     * Static, so it spans every instance in the process; it is set true when the view is added and
     * nothing here resets it.
     */
    public static boolean sLoginGuideShown = false;

    /**
     * 开机登录引导
     * Login guide when launch
     */
    public void launchLoginGuide(Activity activity, final Bundle intentBundle, final LaunchLoginGuideCallBack callBack) {
        // Any exception from the checks or view setup lands in the catch below, so the caller
        // still gets its finish callback.
        try {
            LogUtils.d(TAG, "condition0 login guide never shown");

            //Activity不可用，直接finish
            if (activity == null || activity.isFinishing() || ActivityUtils.isDestroyed(activity)) {
                // callBack is used without a null check on every path, so callers must pass one.
                callBack.loginGuideFinishCallBack(intentBundle);
                return;
            }
            LogUtils.d(TAG, "condition1 warm dialog confirmed");
            //条件2,激活成功(含激活数据获取)
            if (!ILoginContext.Impl.get().isActiveSucc()) { //二次确认激活数据是否可用
                // Unlike the logged-in path, nothing is recorded here, so the guide can be tried
                // again on a later launch.
                callBack.loginGuideFinishCallBack(intentBundle);
                LogUtils.d(TAG, "not actived, return");
                return;
            }

            LogUtils.d(TAG, "conditon2 actived");
            String currentVersion = QuickPersistConfig.getInstance().getString(SHOW_WARM_VERSION, DEFAULT_VERSION);
            // True whenever the warm marker holds anything other than "-1".
            boolean ubcNewUser = !TextUtils.equals(currentVersion, DEFAULT_VERSION);
            LogUtils.d(TAG, "has warm version? = " + ubcNewUser + ", version = " + currentVersion);
            LogUtils.d(TAG, "since v12.2 fixed AB abTestValue ");
            //条件3,未登录
            if (ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE).isLogin(BoxAccountManager.LOGIN_FLAG_ALL)) {
                callBack.loginGuideFinishCallBack(intentBundle);
                // Records the current version and clears the warm marker even though no guide is
                // shown.
                recordLoginGuideVersionAndFlushWarmVersion();
                LogUtils.d(TAG, "login=true, version = " + getSplitAppName() + ", return, won't show login guide this version");
                return;
            }
            LogUtils.d(TAG, "condition3 not login");

            boolean aBDefaultStyle = ubcNewUser && TextUtils.equals(currentVersion, getSplitAppName());
            LogUtils.d(TAG, "ready for login guide，ubcNewUser? = " + ubcNewUser + "default style? = " + aBDefaultStyle);
            mParentView = (ViewGroup) activity.findViewById(android.R.id.content);
            final LaunchLoginView view = new LaunchLoginView(activity, ubcNewUser, aBDefaultStyle);
            view.setLoginResultListener(new ILaunchLoginResultListener() {
                @Override
                public void onResult(int resultCode) {
                    // Success stores current_login_state and finishes, -3 only finishes, and any
                    // other code leaves the guide open without calling back.
                    if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                        callBack.loginGuideFinishCallBack(intentBundle);
                        QuickPersistConfig.getInstance().putBoolean("current_login_state", true);
                    } else if (resultCode == -3) {
                        callBack.loginGuideFinishCallBack(intentBundle);
                    }
                }
            });
            //addView Runable
            Runnable addViewRunnable = new Runnable() {
                @Override
                public void run() {
                    // findViewById can return null, in which case the guide is skipped and the
                    // caller resumes.
                    if (mParentView == null) {
                        callBack.loginGuideFinishCallBack(intentBundle);
                        return;
                    }
                    mParentView.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    //login guide show
                    callBack.onShow();
                    sLoginGuideShown = true;
                    // Writes LAST_SHOW_GUIDE_VERSION as the current version before the count check
                    // below reads it.
                    recordLoginGuideVersionAndFlushWarmVersion();
                    if (ubcNewUser) {
                        QuickPersistConfig.getInstance().putString(FIRST_SHOW_GUIDE_VERSION, getSplitAppName());
                    }

                    //一个版本内计数
                    if (TextUtils.equals(QuickPersistConfig.getInstance().getString(FIRST_SHOW_GUIDE_VERSION, ""), QuickPersistConfig.getInstance().getString(LAST_SHOW_GUIDE_VERSION, ""))) {
                        QuickPersistConfig.getInstance().putInt(LOGIN_GUIDE_SHOW_COUNT, QuickPersistConfig.getInstance().getInt(LOGIN_GUIDE_SHOW_COUNT, 0) + 1);
                    }
                    //上次展示时间
                    QuickPersistConfig.getInstance().putLong(LAST_SHOW_GUIDE_TIME, System.currentTimeMillis());
                }
            };
            UiThreadUtil.runOnUiThread(addViewRunnable);
        } catch (Exception e) {
            // Debug builds rethrow so the failure is visible; release builds record the version
            // and finish instead.
            if (AppConfig.isDebug()) {
                throw new DebugException(e.getMessage(), e);
            }
            recordLoginGuideVersionAndFlushWarmVersion();
            callBack.loginGuideFinishCallBack(intentBundle);
        }

    }

    /**
     * 是否已经展示过登录引导
     * Has login guide shown
     */
    public static boolean hasLoginGuideShown() {
        return sLoginGuideShown;
    }

    /**
     * 版本号只保留前两段，末位去除
     * ig：v6.8.1.2，统计成v6.8
     * Get splited app name
     * For example: v6.8.1.2, return v6.8
     */
    public static String getSplitAppName() {
        String version = DEFAULT_VERSION;
        try {
            version = AppConfig.AppInfo.getVersionName();
            String[] strs = version.split("\\.");
            if (strs.length >= 2) {
                version = strs[0] + "." + strs[1];
            }
        } catch (Exception e) {
        }
        return version;
    }

    public static void recordLoginGuideVersionAndFlushWarmVersion() {
        // Both writes happen together, so the marker is cleared whenever a version is recorded.
        QuickPersistConfig.getInstance().putString(LAST_SHOW_GUIDE_VERSION, getSplitAppName());
        QuickPersistConfig.getInstance().putString(SHOW_WARM_VERSION, DEFAULT_VERSION);
    }

    // 设置全屏沉浸，异形屏上允许内容延伸到刘海区域
    public static void setFullScreenImmersion(BaseActivity activity, final boolean fullScreen) {
        // A null activity is ignored rather than reported.
        if (activity == null) {
            return;
        }
        try {
            if (fullScreen) {
                activity.setEnableImmersion(false);
                // Lets layout extend under the status bar and hides it, alongside the window's
                // FLAG_FULLSCREEN.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                // On API 28 and above, short-edges mode lets content draw into the notch area;
                // below that the attributes are not reapplied.
                if (Build.VERSION.SDK_INT >= 28) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(layoutParams);
                }
            } else {
                // Both branches turn off the activity's own immersion handling.
                activity.setEnableImmersion(false);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            // Window errors are only logged, so the caller continues with whatever state was
            // reached.
            LogUtils.printStackTrace(e);
        }
    }
}
