/*
 * Shows the recommend layout's loading state after a RequestRecommendTask fails, choosing the
 * window mode from the fragment's isRecommendDoubleClick flag.
 */
package com.baidu.voice.assistant.ui

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendLayout

internal class RequestRecommendTaskFailRunnable(private val task: RequestRecommendTask): Runnable {
    override fun run() {
        if (task.fragment.isRecommendDoubleClick) {
            // Only a double-click task of type 4 passes true as the last showLoading argument. A
            // double-click task of type 5 gets "window_multi" with false, and single-click always
            // gets "window_single" with false, whatever the type.
            if (task.type == 4) {
                task.fragment.rootView.findViewById<RecommendLayout>(R.id.recommend).showLoading(task.fragment.rootView, "window_multi", true, true)
            } else {
                task.fragment.rootView.findViewById<RecommendLayout>(R.id.recommend).showLoading(task.fragment.rootView, "window_multi", true, false)
            }
        } else {
            task.fragment.rootView.findViewById<RecommendLayout>(R.id.recommend).showLoading(task.fragment.rootView, "window_single", true, false)
        }
    }
}
