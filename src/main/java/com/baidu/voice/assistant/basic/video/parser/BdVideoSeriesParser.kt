/*
 * Turns an integer-keyed map of H5 video fields into a BdVideoSeries by copying fixed keys into
 * the URL, title, proxy and extension fields, then folding the cookie, referer and raw header
 * entries into one header string.
 */
package com.baidu.voice.assistant.basic.video.parser

import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import java.util.HashMap

/**
 * H5 video series parser
 */
object BdVideoSeriesParser {
    /**
     * parse H5 video info to VideoSeries
     *
     * @param videoInfo h5 video info
     * @return video series
     */
    fun parseH5VideoInfo(videoInfo: HashMap<Int, String>): BdVideoSeries? {
        // An empty map yields null, while a non-empty map that lacks some keys still yields a
        // series with those fields left null.
        if (videoInfo.size == 0) return null
        val videoSeries = BdVideoSeries()
        videoSeries.videoUrl = videoInfo[0]
        videoSeries.pageUrl = videoInfo[5]
        videoSeries.title = videoInfo[1]
        videoSeries.proxy = videoInfo[6]
        videoSeries.webPlayerExt =
            videoInfo[16]
        val cookie = videoInfo[3]
        val referer = videoInfo[9]
        val header = videoInfo[7]
        // Cookie and Referer lines each end in CRLF and the raw header follows unchanged, so
        // cookie "a" and referer "b" give "Cookie:a", CRLF, "Referer:b", CRLF, then the header;
        // with none present the result is an empty string.
        val httpHeaderBuilder = StringBuilder()
        if (!cookie.isNullOrEmpty()) {
            httpHeaderBuilder.append("Cookie:").append(cookie).append("\r\n")
        }
        if (!referer.isNullOrEmpty()) {
            httpHeaderBuilder.append("Referer:").append(referer).append("\r\n")
        }
        if (!header.isNullOrEmpty()) {
            httpHeaderBuilder.append(header)
        }
        videoSeries.httpHeader = httpHeaderBuilder.toString()

        return videoSeries
    }
}
