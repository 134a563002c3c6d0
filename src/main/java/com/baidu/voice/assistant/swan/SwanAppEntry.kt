/*
 * On each resume of the current swan activity, makes its decor view hold one floating layout whose
 * kind matches the text-mode flag stored in swan preferences. The attached layout is kept as a
 * view tag on the decor view, so a later resume can see what is already there. It then leaves the
 * view alone or swaps it when the flag has changed.
 */
package com.baidu.voice.assistant.swan

import android.view.View
import android.widget.FrameLayout
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.swan.va.VAFloatLayout
import com.baidu.voice.assistant.swan.va.VAFloatLayoutForTextMode

/**
 * description: 入口模块
 */
class SwanAppEntry : ISwanAppLifecycleAdapter {
    override fun onActivityResumed() {
        val swanActivity = SwanApp.getOrNull()?.swanActivity
        // With no running app or activity, or a decor view that is not a FrameLayout, nothing
        // below runs.
        val viewGroup = swanActivity?.window?.decorView as? FrameLayout
        val isTextMode = SwanAppSpHelper.getInstance("com.baidu.voice.assistant.swan_sp")
                .getBoolean("is_from_text_mode", false)

        viewGroup?.let { vg ->
            val child = vg.getTag(R.id.swan_activity_with_vafloatlayout) as? View

            // The layout already matches the flag, so resuming again adds no duplicate.
            if (isTextMode && child is VAFloatLayoutForTextMode) {
                return
            }

            // The extra type check means only a plain layout counts as a match when text mode is
            // off.
            if (!isTextMode && child is VAFloatLayout && child !is VAFloatLayoutForTextMode) {
                return
            }

            // The previous layout is removed before the new one is added, and the tag is then
            // overwritten, so the decor view keeps at most one tracked layout.
            child?.let { vg.removeView(it) }

            val vaFloatLayout = if (isTextMode) VAFloatLayoutForTextMode(swanActivity)
            else VAFloatLayout(swanActivity)
            vg.addView(vaFloatLayout)
            vg.setTag(R.id.swan_activity_with_vafloatlayout, vaFloatLayout)
            AppLogger.d(SwanAppEntry::class.java, "on swan app activity resumed: add float layout")
        }
    }
}
