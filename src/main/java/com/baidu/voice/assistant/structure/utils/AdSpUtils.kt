/*
 * Stores ad display bookkeeping in app preferences through delegated properties: the number of ads
 * shown on the current day, the time of the last show, and an id taken from a response cookie.
 * Each show is recorded with updateShowTime, and clear resets the count and the time but keeps the
 * stored id.
 */
package com.baidu.voice.assistant.structure.utils

import android.text.format.DateUtils
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.DelegatesExt
import okhttp3.Response

object AdSpUtils {
    const val AD_MAX_SHOW_TIMES_ONE_DAY = 3

    const val AD_TODAY_SHOW_TIMES_KEY = "ad_today_show_times_key"
    const val AD_LAST_SHOW_TIME = "ad_last_show_time"
    const val AD_BAIDU_ID = "ad_baidu_id"

    private val timesDelegate = DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        AD_TODAY_SHOW_TIMES_KEY,
        0
    )
    var times by timesDelegate

    private val dateDelegate = DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        AD_LAST_SHOW_TIME,
        0L
    )
    var date by dateDelegate

    private val baiduIdDelegate = DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        AD_BAIDU_ID,
        ""
    )
    var baiduId by baiduIdDelegate

    /**
     * A missing set-cookie header leaves the stored id unchanged, and only the text before the
     * first semicolon is used.
     */
    fun updateBaiduId(response: Response) {
        val headerValue = response.headers["set-cookie"]
        val headerArray = headerValue?.split(";")
        if (headerArray == null || headerArray.isEmpty()) {
            return
        }
        // the first part has the form BAIDUID=<id>; the id starts after the 8-character "BAIDUID=" prefix
        baiduId = headerArray[0].substring(8)
    }

    fun updateShowTime(curTime: Long) {
        // isToday checks against the device's local day, so a stored 0L after clear or first run
        // counts as an earlier day: with times 3 saved yesterday, the next call sets times to 1.
        if (DateUtils.isToday(AdSpUtils.date)) {
            times++
        } else {
            times = 1
        }
        date = curTime
    }

    fun clear() {
        times = 0
        date = 0L
    }
}
