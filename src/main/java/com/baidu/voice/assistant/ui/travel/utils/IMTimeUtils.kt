/*
 * Formats chat-style timestamps given as second-level epoch values and decides when a new time
 * label is needed. overTheTimeRange compares two node times against the five-minute window in
 * IM_TIME_RANGE. formatIMTime builds the label, and getWeekOfDate supplies the weekday text it
 * falls back to.
 */
package com.baidu.voice.assistant.ui.travel.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object IMTimeUtils {


    // 距离上次展示时间间隔 大于这个时间需要展示（秒）
    const val IM_TIME_RANGE = 5 * 60L

    // 和上个节点时间差 超过多少需要展示
    fun overTheTimeRange(firstNodeTime: Long?, currNodeTime: Long?): Boolean {

        // A missing time on either side never triggers a label.
        if (firstNodeTime == null || currNodeTime == null) {
            return false
        }

        // The check is strict, so a gap of exactly 300 seconds returns false and 301 returns true.
        if ((currNodeTime - firstNodeTime) > IM_TIME_RANGE) {
            return true
        }

        return false
    }

    // 参数为秒级时间戳
    fun formatIMTime(milliseconds: Long?): String? {

        if (milliseconds == null) {
            return null
        }

        // Input is in seconds, so it is scaled to milliseconds for Date.
        val date = Date(milliseconds * 1000)
        var str = ""
        val yearLast = (SimpleDateFormat("yyyy").format(date)).toInt()
        // Pattern "D" yields the day of the year (1 to 366), not the month.
        val monthLast = (SimpleDateFormat("D").format(date)).toInt()
        val today = Date(System.currentTimeMillis())
        val currentYear: Int = (SimpleDateFormat("yyyy").format(today)).toInt()
        val currentDay: Int = (SimpleDateFormat("D").format(today)).toInt()

        // 跨年
        if (currentYear - yearLast == 1) {
            // 如果是闰年366天
            if (currentDay.toInt() == 1) {
                // Leap-year rule for the message's year. For example, if today is day 1 and the
                // message was on day 365 of a non-leap previous year, the message is labelled 昨天.
                val days = if (yearLast % 400 == 0) {
                    366
                } else if (yearLast % 4 == 0 && yearLast % 100 != 0) {
                    366
                } else {
                    365
                }
                if (monthLast == days) {
                    str = "昨天"
                }
            }
        } else if (currentYear == yearLast) {
            // Within the same year, a day-of-year difference of 1 gives 昨天 and 0 gives 今天.
            if ((currentDay - monthLast) == 1) {
                str = "昨天"
            }
            if ((currentDay - monthLast) == 0) {
                str = "今天"
            }
        }

        // Every other case, including messages weeks or years old, gets the weekday name plus
        // HH:mm.
        return if (TextUtils.isEmpty(str)) {
            "${getWeekOfDate(date)} ${SimpleDateFormat("HH:mm").format(date)}"
        } else {
            "$str ${SimpleDateFormat("HH:mm").format(date)}"
        }
    }

    fun getWeekOfDate(date: Date?): String? {
        if (date == null) {
            return null
        }

        val weekOfDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val cal = Calendar.getInstance()
        cal.setTime(date)
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives
        // indexes 0 to 6 into weekOfDays.
        var w = cal.get(Calendar.DAY_OF_WEEK) - 1


        if (w < 0) w = 0

        return weekOfDays[w]
    }
}
