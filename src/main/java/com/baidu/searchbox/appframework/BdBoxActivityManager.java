/*
 * Tracks the app's activities through application lifecycle callbacks. These are registered once
 * per Application, by the app or by the first query through AppRuntime. The callbacks keep a list
 * ordered by last create or resume, newest last, plus a count of started activities.
 * getTopActivity and getRealTopActivity read the list's end, and isForeground reads the count.
 */
package com.baidu.searchbox.appframework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's activities in start order: the top one, and whether the app is in front. */
public final class BdBoxActivityManager {
    /**
     * Newest at the end; each add follows a remove of the same activity, so an activity appears at
     * most once.
     */
    private static final List<Activity> sActivities = new ArrayList<>();
    /**
     * Starts minus stops, floored at 0.
     */
    private static int sStarted;
    private static Application sApplication;

    private BdBoxActivityManager() {
    }

    /** Starts tracking the application's activities; the app does it at its start (else first use does). */
    public static synchronized void registerLifeCycle(Application application) {
        // A repeat call with the same application returns early, so the callbacks are registered
        // once; a null application is ignored until a later call supplies one.
        if (application == sApplication || application == null) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing first moves a tracked activity to the end instead of listing it twice.
                sActivities.remove(activity);
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStarted++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming moves the activity to the end, e.g. [A, B] becomes [B, A] when A
                // resumes.
                sActivities.remove(activity);
                sActivities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The floor matters under lazy registration: an activity started before the
                // callbacks existed can still stop, which would otherwise push the count below 0.
                sStarted = Math.max(0, sStarted - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }
        });
    }

    private static void ensureRegistered() {
        registerLifeCycle(AppRuntime.getApplication());
    }

    /** The newest activity that is not finishing, or null. */
    public static Activity getTopActivity() {
        ensureRegistered();
        // Walks back from the newest entry, e.g. [A, B] with B finishing returns A, and with both
        // finishing returns null.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            if (!sActivities.get(i).isFinishing()) {
                return sActivities.get(i);
            }
        }
        return null;
    }

    /** The newest activity, finishing or not, or null. */
    public static Activity getRealTopActivity() {
        ensureRegistered();
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static boolean isForeground() {
        ensureRegistered();
        // True while at least one activity sits between onStart and onStop.
        return sStarted > 0;
    }
}
