/*
 * Handles failures of a recommend request. On a request failure it posts to the UI thread and
 * shows the recommend layout's loading state, using "window_multi" when isRecommendDoubleClick is
 * set and "window_single" otherwise. Upload failures are ignored.
 */
package com.baidu.voice.assistant.ui

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.recommend.RecommendManager

internal class RequestRecommendCallback(private val fragment: HomeFragment): RecommendManager.RecommendManagerCallback{
    override fun requestOnFail() {
        fragment.mainActivity.runOnUiThread {
            if (fragment.isRecommendDoubleClick) {
                fragment.rootView.findViewById<RecommendLayout>(R.id.recommend).showLoading(fragment.rootView, "window_multi", true, false)
            } else {
                fragment.rootView.findViewById<RecommendLayout>(R.id.recommend).showLoading(fragment.rootView, "window_single", true, false)
            }
        }
    }

    override fun uploadOnFail() {}
}
