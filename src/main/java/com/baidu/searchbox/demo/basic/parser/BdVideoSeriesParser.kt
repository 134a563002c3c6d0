/*
 * Builds a BdVideoSeries from a map keyed by integers, copying some entries straight into fields
 * and joining others into one header string.
 */
package com.baidu.searchbox.demo.basic.parser

import android.text.TextUtils
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import java.util.HashMap

object BdVideoSeriesParser {

    fun parseH5VideoInfo(videoInfo: HashMap<Int, String>): BdVideoSeries? {
        // An empty map yields null, but a non-empty map that lacks every key read below still
        // yields a series with an empty header.
        if (videoInfo.size == 0) {
            return null
        }
        val videoSeries = BdVideoSeries()
        videoSeries.videoUrl = videoInfo[0]
        videoSeries.pageUrl = videoInfo[5]
        videoSeries.title = videoInfo[1]
        videoSeries.proxy = videoInfo[6]
        videoSeries.webPlayerExt = videoInfo[16]
        val cookie = videoInfo[3]
        val referer = videoInfo[9]
        val ext = videoInfo[7]
        val httpHeader = StringBuilder()
        if (!TextUtils.isEmpty(cookie)) {
            httpHeader.append("Cookie:").append(cookie).append("\r\n")
        }
        if (!TextUtils.isEmpty(referer)) {
            httpHeader.append("Referer:").append(referer).append("\r\n")
        }
        // The extra entry is appended as it is, with no CRLF added. For example, cookie a=1 with
        // no referer gives "Cookie:a=1\r\n" followed by the extra text.
        if (!TextUtils.isEmpty(ext)) {
            httpHeader.append(ext)
        }
        videoSeries.httpHeader = httpHeader.toString()
        return videoSeries
    }
}
