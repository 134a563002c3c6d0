/*
 * Lifecycle listener that runs screen density adaptation on each activity as it is created,
 * through a replaceable strategy; the other callbacks are empty.
 */
package com.baidu.voice.assistant.utils.screenadapt

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {

    /**
     * Public var, so the strategy can be swapped; the new one applies only to activities created
     * afterwards.
     */
    var autoAdaptStrategy: AutoAdaptStrategy = AutoAdaptStrategy()

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        autoAdaptStrategy.applyAdapt(activity)
    }

}
