/*
 * Holds one video series: public playback fields that callers set directly, plus a private video
 * list, selected index and title size level that the two getters read. The selected video comes
 * from the list and the index, and the title pixel size comes from the level and the app's
 * dimension resources.
 */
package com.baidu.voice.assistant.basic.video.model

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R

class BdVideoSeries {
    var vid: String? = ""
    var nid: String? = ""
    var title: String? = ""
    var poster: String? = ""
    var videoUrl: String? = ""
    var duration: String? = ""
    var httpHeader: String? = ""
    var width: Int = 0
    var height: Int = 0
    var isPlayLoop: Boolean = false
    var clarityUrlList: ClarityUrlList? = null
    var webPlayerExt: String? = null
    var proxy: String? = null
    var pageUrl: String? = ""
    /**
     * Levels 0 to 3 match the companion constants; getTitleSizePx maps any other value to the
     * standard size.
     */
    private var mTitleSizeLevel: Int = 0
    /**
     * -1 means nothing is selected yet; getSelectedVideo resets any out-of-range index to 0 on
     * first read.
     */
    private var mSelectedIndex: Int = -1
    private var mVideoList: List<BdVideo>? = null

    /**
     * For a list of three videos and an index of 5, the index is reset to 0 and the first video is
     * returned. A null or empty list returns null and leaves the index unchanged.
     */
    fun getSelectedVideo(): BdVideo? {
        val videoList = mVideoList
        if (videoList != null && videoList.isNotEmpty()) {
            if (mSelectedIndex < 0 || mSelectedIndex >= videoList.size) {
                mSelectedIndex = 0
            }
            return videoList[mSelectedIndex]
        }
        return null
    }

    fun getTitleSizePx(): Int {
        // Uses the application context rather than a caller's context, so the size depends on the
        // app's current resources.
        val res = AppRuntime.getAppContext().resources
        return when (mTitleSizeLevel) {
            TITLE_SMALL ->
                res.getDimensionPixelSize(R.dimen.feed_font_size_small)
            TITLE_NORMAL ->
                res.getDimensionPixelSize(R.dimen.feed_font_size_standard)
            TITLE_LARGE ->
                res.getDimensionPixelSize(R.dimen.feed_font_size_big)
            TITLE_XLARGE ->
                res.getDimensionPixelSize(R.dimen.feed_font_size_very_big)
            else -> res.getDimensionPixelSize(R.dimen.feed_font_size_standard)
        }
    }

    companion object {
        private const val TITLE_SMALL = 0
        private const val TITLE_NORMAL = 1
        private const val TITLE_LARGE = 2
        private const val TITLE_XLARGE = 3
    }
}
