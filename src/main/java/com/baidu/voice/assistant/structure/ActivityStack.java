/*
 * Tracks the app's live activities and whether the app is in the foreground, fed by lifecycle
 * callbacks that init registers on the Application; nothing is recorded before init runs.
 * Activities are appended on create and removed on destroy, so the list stays in creation order
 * and its tail is the newest live activity. A count of started-but-not-stopped activities drives
 * foreground/background events, and resume/pause events are relayed to registered listeners. The
 * fragment helpers all go through the newest HostActivity and return null or do nothing when there
 * is none.
 */
package com.baidu.voice.assistant.structure;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.voice.assistant.structure.activity.HostActivity;
import com.baidu.voice.assistant.ui.BaseFragmentActivity;
import com.baidu.voice.assistant.ui.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import kotlin.jvm.functions.Function2;

/**
 * <pre>
 * 说明: 管理App中的Activity
 */
public class ActivityStack {
    /**
     * Starts false and becomes true only after a real trip to the background, so the very first
     * activity start after launch raises no foreground event.
     */
    public static boolean mInBackground;
    /**
     * Live activities in creation order; a plain ArrayList, so all reads and writes are expected
     * on the thread that delivers lifecycle callbacks.
     */
    public static final ArrayList<Activity> ACTIVITIES;
    public static final CopyOnWriteArrayList<OnAppForegroundListener> mAppForegroundListener;
    public static final CopyOnWriteArrayList<OnActivityActiveListenerListener> mActivityActiveListener;
    /**
     * Number of activities between onStart and onStop; the foreground check and both foreground
     * transitions are derived from it.
     */
    public static int activeCount;

    public interface OnAppForegroundListener {
        void onForeground(boolean isForeground);
    }

    public interface OnActivityActiveListenerListener {
        void onResume(Activity activity);

        void onPause(Activity activity);
    }

    public static void addAppForegroundListener(OnAppForegroundListener listener) {
        // The class lock makes the contains-then-add check atomic, so two threads cannot both
        // register the same listener.
        synchronized (ActivityStack.class) {
            if (!mAppForegroundListener.contains(listener)) {
                mAppForegroundListener.add(listener);
            }
        }
    }

    public static void removeAppForegroundListener(OnAppForegroundListener listener) {
        synchronized (ActivityStack.class) {
            mAppForegroundListener.remove(listener);
        }
    }

    public static void addActivityActiveListener(OnActivityActiveListenerListener listener) {
        synchronized (ActivityStack.class) {
            // Same duplicate guard as for foreground listeners; a repeated add is ignored.
            if (!mActivityActiveListener.contains(listener)) {
                mActivityActiveListener.add(listener);
            }
        }
    }

    public static void removeActivityActiveListener(OnActivityActiveListenerListener listener) {
        synchronized (ActivityStack.class) {
            mActivityActiveListener.remove(listener);
        }
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                notifyActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                notifyActivityPaused(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activeCount += 1;
                // Example: a fresh launch raises the count to 1 with mInBackground false, so no
                // event; after the app is hidden the count drops to 0 and the flag is set; the
                // next start raises the count to 1 and fires onForeground(true).
                if (activeCount == 1 && mInBackground) {
                    // Listeners run before the flag is cleared, so during the callback
                    // mInBackground still reads true.
                    onAppForegroundChanged(true);
                    mInBackground = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeCount -= 1;
                // 应用在后台判断标准: 屏幕方向没有改变 &&
                // 所有onStart的Activity都走完onStop && 没有正在finishing的Activity
                if (activeCount == 0 && !activity.isChangingConfigurations() && !activity.isFinishing()) {
                    onAppForegroundChanged(false);
                    mInBackground = true;
                }
            }
        });
    }

    public static void notifyActivityPaused(Activity activity) {
        // The copy-on-write list is iterated over a snapshot, so a listener that removes itself
        // during its callback does not disturb this loop.
        for (OnActivityActiveListenerListener listener : ActivityStack.mActivityActiveListener) {
            listener.onPause(activity);
        }
    }

    public static void notifyActivityResumed(Activity activity) {
        for (OnActivityActiveListenerListener listener : ActivityStack.mActivityActiveListener) {
            listener.onResume(activity);
        }
    }

    public static void onAppForegroundChanged(boolean isForeground) {
        for (OnAppForegroundListener listener : ActivityStack.mAppForegroundListener) {
            listener.onForeground(isForeground);
        }
    }

    /**
     * 获取act个数
     */
    public static int getActivitiesCount() {
        return getActivities().size();
    }

    /**
     * 获取所有act
     */
    public static ArrayList<Activity> getActivities() {
        // Returns the tracking list itself rather than a copy, so callers that change it change
        // what this class sees.
        return ACTIVITIES;
    }

    /**
     * 获取当前顶层的HostActivity
     */
    public static Activity getTopHostActivity() {
        ArrayList<Activity> activities = getActivities();
        if (activities == null || activities.size() == 0) {
            return null;
        }
        Activity rtn = null;
        // Scans from the tail so the newest HostActivity wins; for [A, H1, B, H2, C] it returns
        // H2.
        for (int i = activities.size() - 1; i >= 0; i--) {
            rtn = activities.get(i);
            if (rtn instanceof HostActivity) {
                return rtn;
            }
        }
        return null;
    }

    /**
     * 获取MainActivity
     */
    public static MainActivity getMainActivity() {
        ArrayList<Activity> activities = getActivities();
        if (activities == null || activities.size() == 0) {
            return null;
        }
        // Scans from index 0, so if several MainActivity instances are alive the earliest created
        // is returned.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    /**
     * 获取栈中第一个BaseFragmentActivity
     */
    public static BaseFragmentActivity getTopBaseFragmentActivity() {
        ArrayList<Activity> activities = getActivities();
        if (activities == null || activities.size() == 0) {
            return null;
        }
        // Also scans from index 0, returning the earliest-created BaseFragmentActivity still
        // alive, as the doc comment's "first" says.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity instanceof BaseFragmentActivity) {
                return (BaseFragmentActivity) activity;
            }
        }
        return null;
    }

    /**
     * 判断App是否在前台
     */
    public static boolean isForeground() {
        // Based only on the started count, not on mInBackground.
        return activeCount > 0;
    }

    /**
     * 获取拿到当前栈顶界面的fragment
     */
    public static Fragment getTopFragment() {
        Activity topActivity = getTopHostActivity();
        // The instanceof test also covers the null returned when no HostActivity is alive.
        if (topActivity instanceof HostActivity) {
            return ((HostActivity) topActivity).getCurrentDisplayFragment();
        }
        return null;
    }

    @Nullable
    public static Fragment getCurrentDisplayingFragment() {
        Activity topActivity = getTopHostActivity();
        if (topActivity instanceof HostActivity) {
            return ((HostActivity) topActivity).getCurrentDisplayFragmentWithoutHidden();
        }
        return null;
    }

    public static Fragment getPrevFragment() {
        Activity topActivity = getTopHostActivity();
        if (topActivity instanceof HostActivity) {
            return ((HostActivity) topActivity).getPrevDisplayFragment();
        }
        return null;
    }

    public static Fragment getChildFragmentByTag(String tag) {
        Activity topActivity = getTopHostActivity();
        if (topActivity instanceof HostActivity) {
            // Child lookup goes through the host's bottom ParentFragment; with no host or no
            // bottom fragment the result is null.
            ParentFragment fragment = ((HostActivity) topActivity).getBottomFragment();
            if (fragment != null) {
                return fragment.findChildFragmentByTag(tag);
            }
        }
        return null;
    }

    public static void forEachChildFragments(Function2<FragmentTransaction, Fragment, Boolean> callback) {
        Activity topActivity = getTopHostActivity();
        if (topActivity instanceof HostActivity) {
            ParentFragment fragment = ((HostActivity) topActivity).getBottomFragment();
            if (fragment != null) {
                // Silently does nothing, and never invokes the callback, when there is no host or
                // bottom fragment.
                fragment.forEachFragments(callback);
            }
        }
    }

    public static void checkFragments(Function2<FragmentTransaction, Fragment, Boolean> callback) {
        Activity topActivity = getTopHostActivity();
        if (topActivity instanceof HostActivity) {
            ParentFragment fragment = ((HostActivity) topActivity).getBottomFragment();
            if (fragment != null) {
                fragment.checkFragments(callback);
            }
        }
    }

    static {
        // The static initializer runs at class load, so the lists exist and the counters are reset
        // before init or any listener call.
        ACTIVITIES = new ArrayList<Activity>();
        activeCount = 0;
        mInBackground = false;
        mAppForegroundListener = new CopyOnWriteArrayList<>();
        mActivityActiveListener = new CopyOnWriteArrayList<>();
    }
}
