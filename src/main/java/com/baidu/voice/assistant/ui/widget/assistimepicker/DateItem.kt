/*
 * Holds a calendar date and formats it as a Chinese month-day label with weekday, adding the year
 * only when it differs from thisYear.
 */
package com.baidu.voice.assistant.ui.widget.assistimepicker

import java.util.Calendar

class DateItem {
    var timeMills:Long = 0
    var thisYear:Int = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var week:Int = 1


    override fun toString(): String {
        val dayOfWeekCN = getDayOfWeekCN(week)
        // month is 0-based like Calendar.MONTH, hence the +1; for example month 0, day 5 prints
        // 1月5日.
        if (thisYear == year) {
            return (month+1).toString() + "月" + day + "日 " + dayOfWeekCN
        }
        return year.toString() + "年" + (month + 1) + "月" + day + "日 " + dayOfWeekCN
    }

    /**
     * Any value outside Calendar.SUNDAY..SATURDAY returns an empty string.
     */
    fun getDayOfWeekCN(dayOfWeek: Int):String {
        var week = ""
        when (dayOfWeek) {
            Calendar.SUNDAY -> week = "周日"
            Calendar.MONDAY -> week = "周一"
            Calendar.TUESDAY -> week = "周二"
            Calendar.WEDNESDAY -> week = "周三"
            Calendar.THURSDAY -> week = "周四"
            Calendar.FRIDAY -> week = "周五"
            Calendar.SATURDAY -> week = "周六"
            else -> {}
        }
        return week
    }
}
