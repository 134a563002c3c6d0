/*
 * Turns reminder timestamps and repeat codes into Chinese display text, and works out when a
 * repeating reminder fires next. Most inputs are epoch seconds, which are multiplied by 1000 and
 * compared against day and year bounds. Those bounds are built from the device clock and default
 * time zone at call time, so results depend on when a method runs. Month and year stepping split a
 * date into fields, adjust them, and parse a rebuilt "yyyy:MM:dd HH:mm:ss" string back into
 * seconds through DateStringToTime. The last two methods convert server "HH:mm" times to and from
 * "上午/下午 hh:mm" display strings.
 */
package com.baidu.voice.assistant.ui.reminder

import android.text.TextUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ApplicationDelegate
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object ReminderTimeUtils {
    /**
     * Each pair holds the stored code at index 0 and its display label at index 1;
     * getTypeShowStringFromTypeString, isTypeStringValid and getRepaeatReminderNextTime all read
     * by index, so the order inside each pair matters.
     */
    val ONE = arrayOf("one", "单次")
    val DAY = arrayOf("day", "每天")
    val WEEK = arrayOf("week", "每周")
    val MONTH = arrayOf("month", "每月")
    val YEAR = arrayOf("year", "每年")
    /**
     * Advance values are seconds; getAdvanceString matches only these exact values and 0, and any
     * other value falls back to the on-time label.
     */
    private const val ADVANCE_VALUE_FIVE: Long = 300  //提前5分钟
    private const val ADVANCE_VALUE_FIFTEEN: Long = 900  //提前15分钟
    private const val ADVANCE_VALUE_THIRTY: Long = 1800  //提前半小时

    fun getAdvanceString(advanceValue: Long): String {
        var str = "准时"
        if (advanceValue == 0L) {
            str = "准时"
        } else if (advanceValue == ADVANCE_VALUE_FIVE) {
            str = "提前5分钟"
        } else if (advanceValue == ADVANCE_VALUE_FIFTEEN) {
            str = "提前15分钟"
        } else if (advanceValue == ADVANCE_VALUE_THIRTY) {
            str = "提前30分钟"
        }
        return str
    }

    /**
     * Today, yesterday and tomorrow are tested first; other dates show MM/dd within the current
     * year or yyyy/MM/dd otherwise, and only those get a weekday. The clock uses 12-hour "hh"
     * after a period label taken from the 24-hour hour, e.g. 15:30 tomorrow gives "明天 下午03:30".
     */
    fun getDateString(timeSecond: Long, needShowWeek: Boolean = true): String {
        val time: Long = timeSecond * 1000
        val sb = StringBuilder()
        if (getDayBegin().time <= time && getDayEnd().time >= time) {
            sb.append("今天").append(" ")
        } else if (getBeginDayOfYesterday().time <= time && getEndDayOfYesterDay().time >= time) {
            sb.append("昨天").append(" ")
        } else if (getBeginDayOfTomorrow().time <= time && getEndDayOfTomorrow().time >= time) {
            sb.append("明天").append(" ")
        } else {
            if (getBeginDayOfYear().time <= time && getEndDayOfYear().time >= time) {
                sb.append(timemillsToDateStr(time, "MM/dd")).append(" ")
            } else {
                sb.append(timemillsToDateStr(time, "yyyy/MM/dd")).append(" ")
            }
            if (needShowWeek)
                sb.append(getWeekOfDate(time)).append(" ")
        }
        //获取时间
        sb.append(getTimeType(time)).append(timemillsToDateStr(time, "hh:mm"))
        return sb.toString()
    }

    fun getDayBegin(): Date {
        val gc = GregorianCalendar()
        gc.set(Calendar.HOUR_OF_DAY, 0)
        gc.set(Calendar.MINUTE, 0)
        gc.set(Calendar.SECOND, 0)
        gc.set(Calendar.MILLISECOND, 0)
        return gc.time
    }

    fun getDayEnd(): Date {
        val gc = GregorianCalendar()
        gc.set(Calendar.HOUR_OF_DAY, 23)
        gc.set(Calendar.MINUTE, 59)
        gc.set(Calendar.SECOND, 59)
        return gc.time
    }

    fun getBeginDayOfYesterday(): Date {
        val gc = GregorianCalendar()
        // Yesterday and tomorrow shift today's bounds by one DAY_OF_MONTH, which rolls correctly
        // across month and year boundaries.
        gc.time = getDayBegin()
        gc.add(Calendar.DAY_OF_MONTH, -1)
        return gc.time
    }

    fun getEndDayOfYesterDay(): Date {
        val gc = GregorianCalendar()
        gc.time = getDayEnd()
        gc.add(Calendar.DAY_OF_MONTH, -1)
        return gc.time
    }

    fun getBeginDayOfTomorrow(): Date {
        val gc = GregorianCalendar()
        gc.time = getDayBegin()
        gc.add(Calendar.DAY_OF_MONTH, +1)
        return gc.time
    }

    fun getEndDayOfTomorrow(): Date {
        val gc = GregorianCalendar()
        gc.time = getDayEnd()
        gc.add(Calendar.DAY_OF_MONTH, +1)
        return gc.time
    }

    /**
     * 获取今年是哪一年
     *
     * @return 今年是哪一年
     */
    fun getNowYear(): Int {
        val timeNow = Date()
        val gc = Calendar.getInstance() as GregorianCalendar
        gc.time = timeNow
        return gc.get(Calendar.YEAR)
    }

    /**
     * Jan 1 of the current year, normalized to midnight by getDayStartTime so the whole first day
     * is inside the range.
     */
    fun getBeginDayOfYear(): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.YEAR, getNowYear())
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        cal.set(Calendar.DATE, 1)
        return getDayStartTime(cal.time)
    }

    fun getEndDayOfYear(): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.YEAR, getNowYear())
        cal.set(Calendar.MONTH, Calendar.DECEMBER)
        cal.set(Calendar.DATE, 31)
        return getDayEndTime(cal.time)
    }

    // 获取某天的开始时间
    fun getDayStartTime(d: Date?): Timestamp {
        val calendar: Calendar = Calendar.getInstance()
        // A null date keeps the calendar at the current moment, giving today's bound.
        if (null != d) {
            calendar.time = d
        }
        // Calendar.set with date and time fields leaves milliseconds untouched, hence the separate
        // MILLISECOND reset on the next line.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return Timestamp(calendar.timeInMillis)
    }

    // 获取某天的结束时间
    fun getDayEndTime(d: Date?): Timestamp {
        val calendar: Calendar = Calendar.getInstance()
        if (null != d) {
            calendar.time = d
        }
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
        // 999 ms makes the bound cover the final second, which matters because getDateString
        // compares with <=.
        calendar.set(Calendar.MILLISECOND, 999)
        return Timestamp(calendar.timeInMillis)
    }

    /**
     * 获取指定日期是星期几
     */
    fun getWeekOfDate(timeMills: Long): String {
        val date: Date = Date(timeMills)
        val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays,
        // which starts at Sunday.
        var w: Int = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (w < 0)
            w = 0
        return weekDays[w]
    }

    fun getTimeType(timeMills: Long): String {
        // The hour is read in 24-hour form; 18:45 gives 下午 and 19:00 gives 晚上. If parsing yields
        // null, the default 上午 is returned.
        val hour = timemillsToDateStr(timeMills, "HH").toIntOrNull()
        var timeType = "上午"
        if (hour != null) {
            when (hour) {
                in 0..4 -> {
                    timeType = "凌晨"
                }
                in 5..11 -> {
                    timeType = "上午"
                }
                in 12..18 -> {
                    timeType = "下午"
                }
                in 19..23 -> {
                    timeType = "晚上"
                }
                else ->{}
            }
        }
        return timeType
    }

    // 格式化时间从毫秒到指定字符串
    fun timemillsToDateStr(timeMills: Long, patten: String): String {
        val date = Date(timeMills)
        // A new formatter is created per call and uses the default locale and time zone.
        val sdf = SimpleDateFormat(patten, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Any code not among the five known ones is shown as the one-time label.
     */
    fun getTypeShowStringFromTypeString(repeatCycle: String): String {
        var cycle = "单次"
        if (repeatCycle == ReminderTimeUtils.ONE[0]) {
            cycle = ReminderTimeUtils.ONE[1]
        } else if (repeatCycle == ReminderTimeUtils.DAY[0]) {
            cycle = ReminderTimeUtils.DAY[1]
        } else if (repeatCycle == ReminderTimeUtils.WEEK[0]) {
            cycle = ReminderTimeUtils.WEEK[1]
        } else if (repeatCycle == ReminderTimeUtils.MONTH[0]) {
            cycle = ReminderTimeUtils.MONTH[1]
        } else if (repeatCycle == ReminderTimeUtils.YEAR[0]) {
            cycle = ReminderTimeUtils.YEAR[1]
        }
        return cycle
    }

    /**
     * Normalizes a code: a known code is returned unchanged and anything else becomes "one".
     */
    fun isTypeStringValid(repeatCycle: String): String {
        var cycle = "one"
        if (repeatCycle == ReminderTimeUtils.ONE[0]) {
            cycle = ReminderTimeUtils.ONE[0]
        } else if (repeatCycle == ReminderTimeUtils.DAY[0]) {
            cycle = ReminderTimeUtils.DAY[0]
        } else if (repeatCycle == ReminderTimeUtils.WEEK[0]) {
            cycle = ReminderTimeUtils.WEEK[0]
        } else if (repeatCycle == ReminderTimeUtils.MONTH[0]) {
            cycle = ReminderTimeUtils.MONTH[0]
        } else if (repeatCycle == ReminderTimeUtils.YEAR[0]) {
            cycle = ReminderTimeUtils.YEAR[0]
        }
        return cycle
    }

    /**
     * 下次提醒的时间
     */
    fun getRepaeatReminderNextTime(cycleTmpTime: Long, repeatCycle: String): Long {
        // Input and result are epoch seconds, and 0 means there is no next time (one-time or
        // unknown cycle). Day and week add a fixed 86400 or 604800 seconds; month and year use
        // calendar fields and need milliseconds, hence the *1000.
        var cycleTime: Long
        when (repeatCycle) {
            ReminderTimeUtils.ONE[0] -> {
                cycleTime = 0//啥事不干
            }
            ReminderTimeUtils.DAY[0] -> {
                cycleTime = cycleTmpTime + 24 * 3600
            }
            ReminderTimeUtils.WEEK[0] -> {
                cycleTime = cycleTmpTime + 24 * 3600 * 7
            }
            ReminderTimeUtils.MONTH[0] -> {
                cycleTime = nextMonth(cycleTmpTime * 1000)
            }
            ReminderTimeUtils.YEAR[0] -> {
                cycleTime = nextYear(cycleTmpTime * 1000)
            }
            else -> {
                cycleTime = 0
            }
        }
        return cycleTime
    }

    //date转时间戳(秒)
    fun DateStringToTime(dateString: String, pattern: String): Long {
        //设置指定的格式
        val df = SimpleDateFormat(pattern, Locale.getDefault())
        // parse throws ParseException when the string does not fit the pattern; the result is
        // truncated to whole seconds.
        val date = df.parse(dateString)
        return date.time / 1000
    }

    //获取下个月的时间戳
    fun nextMonth(timeMills: Long): Long {
        val date = Date(timeMills)
        var y = SimpleDateFormat("yyyy", Locale.getDefault()).format(date).toInt()
        var m = SimpleDateFormat("MM", Locale.getDefault()).format(date).toInt()
        val d = SimpleDateFormat("dd", Locale.getDefault()).format(date).toInt()
        val t = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date)
        // For January, day 29 moves to February only in a leap year, and smaller days always do;
        // otherwise it skips to March. E.g. Jan 29, 2023 becomes Mar 29, and Jan 31 becomes Mar
        // 31.
        if (m == 1) {
            //一月跨二月
            if (if (d == 29) y % 400 == 0 || y % 4 == 0 && y % 100 != 0 else d <= 29) {
                m += 1
            } else {
                //二月没有这一天时直接跳3月
                m += 2
            }
        } else if (m == 2) {
            // Feb 29 stays on Feb 29 and jumps years: for 2024, 4 - 0 + 0 gives 2028. Other
            // February days move to March.
            if (d == 29) {
                //2月29号跳到下一个闰年
                y += 4 - y % 4 + (if (y % 100 != 0) 0 else 4)
            } else {
                m += 1
            }
        } else if (m == 12) {
            //十二月跳一月
            y += 1
            m = 1
        } else if (d == 31) {
            //七月与八月都有31号
            if (m == 7) {
                // Only months with 31 days reach this branch. July moves to August, and the rest
                // skip two months to keep the 31st, e.g. Mar 31 becomes May 31 and Oct 31 becomes
                // Dec 31.
                m += 1
            } else {
                m += 2
            }
        } else {
            m += 1
        }
        // Month and day are written without zero padding, which SimpleDateFormat parsing accepts;
        // m stays within 1..12 because December is handled separately.
        val r = "$y:$m:$d $t"
        return DateStringToTime(r, "yyyy:MM:dd HH:mm:ss")
    }

    //获取下年的时间戳
    fun nextYear(timeMills: Long): Long {
        val date = Date(timeMills)
        var y = SimpleDateFormat("yyyy", Locale.getDefault()).format(date).toInt()
        val m = SimpleDateFormat("MM", Locale.getDefault()).format(date).toInt()
        val d = SimpleDateFormat("dd", Locale.getDefault()).format(date).toInt()
        val t = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date)
        // Feb 29 uses the same leap-year jump as nextMonth; any other date adds one year, e.g.
        // 2023-09-15 becomes 2024-09-15 at the same time of day.
        if (m == 2 && d == 29) {
            //2月29号跳到下一个闰年
            y += 4 - y % 4 + (if (y % 100 != 0) 0 else 4)
        } else {
            y += 1
        }
        val r = "$y:$m:$d $t"
        return DateStringToTime(r, "yyyy:MM:dd HH:mm:ss")
    }

    //获取相隔时间 天
    fun getDaysBetweenTime(start: Long, end: Long): Int {
        // Both arguments are milliseconds. Integer division truncates, so 47 hours counts as 1
        // day, and the result is negative when end precedes start.
        return ((end - start) / (24 * 3600 * 1000)).toInt()
    }

    //获取生日时间戳 - 9/15
    fun getDXXBirthday(): Long {
        // Builds September 15, 09:00:00 of the current year; if that moment has passed, the same
        // date next year is returned.
        val time = getNowYear().toString() + ":" + "09:15 09:00:00"
        var birthday = DateStringToTime(time, "yyyy:MM:dd HH:mm:ss")
        // The comparison is in seconds, while nextYear takes milliseconds, hence the *1000.
        if (System.currentTimeMillis() / 1000 > birthday)
            birthday = nextYear(birthday * 1000)
        return birthday
    }

    fun transformServerTime(timeString: String): String {
        if (TextUtils.isEmpty(timeString)) {
            // Empty input returns a default text from string resources instead of being parsed.
            return ApplicationDelegate.getApplication().getString(R.string.setting_about_default_push_time)
        }
        val sb = StringBuilder()
        // Expects at least "hour:minute"; a non-numeric field throws NumberFormatException.
        // "14:05" becomes "下午 02:05" and "00:30" becomes "上午 00:30", so hours are shown as 00..11.
        val mTimeArgs = timeString.split(":")
        val hour = mTimeArgs[0].toInt()
        if (hour in 12..23) {
            val sHour = hour - 12
            if (sHour < 10) {
                sb.append("下午 0$sHour")
            } else {
                sb.append("下午 $sHour")
            }
        } else {
            val sHour = hour % 12
            if (sHour < 10) {
                sb.append("上午 0$sHour")
            } else {
                sb.append("上午 $sHour")
            }
        }
        sb.append(":")

        val minute = mTimeArgs[1].toInt()
        if (minute < 10) {
            sb.append("0" + minute)
        } else {
            sb.append(minute.toString())
        }
        return sb.toString()
    }

    fun transformClientTime(timeString: String): String {
        val sb = StringBuilder()
        // Expects a label, a space, then "hh:mm"; 下午 adds 12 to reverse transformServerTime, e.g.
        // "下午 02:05" becomes "14:05" and "上午 00:30" stays "00:30".
        val mLocalTimeArgs = timeString.split(" ")
        val mValuesArgs = mLocalTimeArgs[1].split(":")
        var hour = mValuesArgs[0].toInt()
        val minute = mValuesArgs[1].toInt()
        if (mLocalTimeArgs[0] == "下午") {
            hour += 12
        }
        if (hour < 10) {
            sb.append("0")
        }
        sb.append(hour)
        sb.append(":")
        if (minute < 10)
            sb.append("0")
        sb.append(minute)
        return sb.toString()
    }

}
