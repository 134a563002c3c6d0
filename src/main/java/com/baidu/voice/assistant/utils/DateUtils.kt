/*
 * Turns epoch-millisecond timestamps into short Chinese display labels relative to the current
 * day. getHumanTimeSpan compares a time with now and with weeOfToday, which is today's local
 * midnight. It then picks time-only, "yesterday"-prefixed or date-only text, and in 12-hour mode
 * adds a period-of-day word from getDuration and getHourOfDay.
 */
package com.baidu.voice.assistant.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    /**
     * A fixed 86,400,000 ms, so today minus DAY marks the start of yesterday.
     */
    const val DAY: Int = 24 * 60 * 60 * 1000

    @JvmStatic
    fun getHourOfDay(time: Long): Int {
        val mCalendar = Calendar.getInstance()
        mCalendar.setTime(Date(time))
        return mCalendar.get(Calendar.HOUR_OF_DAY)
    }

    @JvmStatic
    val weeOfToday: Long
        get() {
            // Starts from the current moment, so each read yields the midnight of the day it is
            // read.
            val mCalendar = Calendar.getInstance()
            mCalendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return mCalendar.getTimeInMillis()
        }

    @JvmStatic
    fun getHumanTimeSpan(millis: Long, is24: Boolean): String {
        // A negative span means millis lies after now.
        val span = System.currentTimeMillis() - millis

        // A time in the future is shown in full
        if (span < 0)
            return String.format("%tc", millis)

        val today = weeOfToday

        if (is24) {
            if (millis >= today) {
                return String.format("%tR", millis) // HH:mm ；
            } else if (millis >= today - DAY) {
                return String.format("昨天 %tR", millis)
            } else {
                return String.format("%tF", millis) //  YYYY-MM-DD
            }
        } else {
            // The "hh" pattern gives 01–12 with no AM/PM, so the period word supplies it: 15:05
            // becomes 下午03:05.
            val my_mills_24 = getHourOfDay(millis)
            val str_duration = getDuration(my_mills_24)
            val sdf: SimpleDateFormat
            sdf = SimpleDateFormat("hh:mm")

            val my_mills_12 = sdf.format(Date(millis))
            if (millis >= today) {
                return "$str_duration$my_mills_12"
            } else if (millis >= today - DAY) {
                return "昨天 $str_duration$my_mills_12"
            } else {
                return String.format("%tF", millis) //  YYYY-MM-DD
            }
        }
    }


    // 获取时间是当天的哪个时间段
    @JvmStatic
    fun getDuration(hour: Int): String {
        // Hours outside 0–23 match no branch and return this empty string.
        var str_oneday = ""

        if (0 <= hour && 4 >= hour) { //凌晨 [0-4]
            str_oneday = "凌晨"
        } else if (5 <= hour && 11 >= hour) //上午 [5-11]
        {
            str_oneday = "上午"
        } else if (12 <= hour && 18 >= hour) //下午 [12-18]
        {
            str_oneday = "下午"
        } else if (19 <= hour && 23 >= hour) //晚上 [19-23]
        {
            str_oneday = "晚上"
        }

        return str_oneday
    }
}
