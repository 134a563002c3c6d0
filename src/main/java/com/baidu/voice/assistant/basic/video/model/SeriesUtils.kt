package com.baidu.voice.assistant.basic.video.model

/**
 * Helpers over a video series.
 */
object SeriesUtils {
    /**
     * The series' duration in seconds: "95", "1:35" and "0:01:35" all give 95; -1 when unknown.
     */
    @JvmStatic
    fun getDuration(series: BdVideoSeries?): Int {
        val text = series?.duration?.trim()
        if (text.isNullOrEmpty()) return -1
        var seconds = 0
        for (part in text.split(":")) {
            seconds = seconds * 60 + (part.trim().toIntOrNull() ?: return -1)
        }
        return seconds
    }
}
