/*
 * Formats the current time with SimpleDateFormat in the default locale, returning either the day
 * of the month or the weekday name.
 */
package com.baidu.voice.assistant.hiboard.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {

    fun getCurrentDayTime(): String {
        val date = Date(System.currentTimeMillis())
        // "dd" pads to two digits, so the 5th gives "05".
        val dateFormat = SimpleDateFormat("dd")
        return dateFormat.format(date)
    }

    fun getCurrentWeekTime(): String {
        val date = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("E")//E:星期数，dd:天
        return dateFormat.format(date)
    }
}
