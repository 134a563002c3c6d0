/*
 * After a failed recommendation request, shows the recommendation popup's loading state at the
 * fragment's root view, picking the window by click mode.
 */
package com.baidu.voice.assistant.ui

internal class RequestRecommendFailRunnable(private val callback: RequestRecommendCallback) : Runnable {
    override fun run() {
        // Double clicks use "window_multi", and only type 4 passes true as the last argument;
        // single clicks always use "window_single" with false.
        if (callback.fragment.isRecommendDoubleClick) {
            if (callback.type == 4) {
                callback.fragment.recommendPopupWindw.showLoading(callback.fragment.rootView, "window_multi", true, true)
            } else {
                callback.fragment.recommendPopupWindw.showLoading(callback.fragment.rootView, "window_multi", true, false)
            }
        } else {
            callback.fragment.recommendPopupWindw.showLoading(callback.fragment.rootView, "window_single", true, false)
        }
    }
}
