/*
 * Shows a time as four wheels (date, morning/afternoon, a 12-hour hour and minute) and turns the
 * wheel positions back into epoch milliseconds or a short half-day label. Assigning timeMills runs
 * initData to build the item lists, then initView to attach adapters and listeners and scroll each
 * wheel to that time. So hasDateWheel must be set first, and timeMills must be assigned before any
 * getter or setCurrentItem reads the lateinit lists. The wheels' listeners write selectDateItem,
 * isMorning, selectHour and selectMin, which the two getters read.
 */
package com.baidu.voice.assistant.ui.widget.assistimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils
import com.baidu.voice.assistant.uikit.wheelview.WheelView
import com.baidu.voice.assistant.uikit.wheelview.adapter.WheelAdapter
import com.baidu.voice.assistant.uikit.wheelview.listener.OnItemSelectedListener
import java.util.Calendar
import java.util.Date

class AssistTimePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    val dateWheelView: WheelView
    val halfDayWheelView: WheelView
    val hourWheelView: WheelView
    val minWheelView: WheelView

    /**
     * Read by both initData and initView, so set it before timeMills. When false, the date wheel
     * is hidden, selectDateItem stays null and getSelectTime takes the date from timeMills.
     */
    var hasDateWheel: Boolean = true
    /**
     * The initializer does not go through the setter, so no lists or adapters exist until a value
     * is assigned.
     */
    var timeMills: Long = System.currentTimeMillis()
        set(value) {
            field = value
            // initData must run first because initView reads every list it builds.
            initData()
            initView()
        }

    var isMorning = true
    /**
     * Index in dates of the day of timeMills; initView scrolls the date wheel to it.
     */
    var days: Int = 0
    lateinit var dates: MutableList<DateItem>
    lateinit var halfDays: List<String>
    /**
     * The index into either hour list is what selectHour stores; the afternoon list shows 12 at
     * index 0.
     */
    lateinit var hours_morning: List<Int>
    lateinit var hours_afternoon: List<Int>
    lateinit var mins: MutableList<Int>

    var selectDateItem: DateItem? = null
    /**
     * Hour wheel index 0..11, not the shown label; getSelectTime adds 12 when isMorning is false.
     */
    var selectHour: Int = 0
    var selectMin: Int = 0

    var onSelectChangeListener: OnSelectChangeListener? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_assist_time_picker, this)
        dateWheelView = this.rootView.findViewById(R.id.date)
        halfDayWheelView = this.rootView.findViewById(R.id.half_day)
        hourWheelView = this.rootView.findViewById(R.id.hour)
        minWheelView = this.rootView.findViewById(R.id.min)
    }

    fun getSelectTime(): Long {
        val timeStrBuffer = StringBuilder()
        // The date part comes from the selected date item, or from timeMills when none is selected.
        if (selectDateItem != null) {
            timeStrBuffer.append(selectDateItem!!.year)
            timeStrBuffer.append(":")
            // DateItem.month comes from Calendar.MONTH, which counts from 0, so month 0 is written
            // as "01".
            if (selectDateItem!!.month + 1 < 10) {
                timeStrBuffer.append("0")
            }
            timeStrBuffer.append(selectDateItem!!.month + 1)
            timeStrBuffer.append(":")
            if (selectDateItem!!.day < 10) {
                timeStrBuffer.append("0")
            }
            timeStrBuffer.append(selectDateItem!!.day)
            timeStrBuffer.append(" ")
        } else {
            timeStrBuffer.append(ReminderTimeUtils.timemillsToDateStr(timeMills, "yyyy:MM:dd"))
            timeStrBuffer.append(" ")
        }

        // Afternoon index 3 gives 15, afternoon index 0 (shown as 12) gives 12, and morning index
        // 0 gives 00.
        var hour = selectHour
        if (!isMorning) {
            hour += 12
        }

        if (hour < 10) {
            timeStrBuffer.append("0")
        }
        timeStrBuffer.append(hour)
        timeStrBuffer.append(":")

        if (selectMin < 10) {
            timeStrBuffer.append("0")
        }

        timeStrBuffer.append(selectMin)

        return ReminderTimeUtils.DateStringToTime(timeStrBuffer.toString(), "yyyy:MM:dd HH:mm")
    }

    fun getSelectPushTime(): String {
        val timeStrBuffer = StringBuilder()
        if (isMorning) {
            timeStrBuffer.append("上午 ")
        } else {
            timeStrBuffer.append("下午 ")
        }

        // The hour is the wheel index, so the first afternoon item, shown as 12, is written as "下午
        // 00:05"; setCurrentItem turns that back into the same index.
        val hour = selectHour
        if (hour < 10) {
            timeStrBuffer.append("0")
        }
        timeStrBuffer.append(hour)
        timeStrBuffer.append(":")

        if (selectMin < 10) {
            timeStrBuffer.append("0")
        }

        timeStrBuffer.append(selectMin)

        return timeStrBuffer.toString()
    }

    /**
     * Starts the wheels at time, the "上午 07:30" form of getSelectPushTime, selecting as the wheels'
     * listeners do: the hour wheel's index is the 12-hour value (an afternoon 12 is index 0).
     */
    fun setCurrentItem(time: String) {
        // For "下午 03:30", args is [下午, 03, 30], which gives half-day index 1, hour index 3 and
        // minute 30.
        val args = time.split(" ", ":")
        halfDayWheelView.setCurrentItem(halfDays.indexOf(args[0]))
        isMorning = (halfDayWheelView.getCurrentItem() == 0)
        // The hour adapter has to match the half-day before the hour wheel is positioned.
        initHourAdapter()
        selectHour = args[1].toInt() % 12
        hourWheelView.setCurrentItem(selectHour)
        selectMin = args[2].toInt()
        // Each minute value equals its index in mins, so the value serves as the index.
        minWheelView.setCurrentItem(selectMin)
    }

    fun initView() {

        if (hasDateWheel) {
            // Each adapter's indexOf notifies onSelectChangeListener before returning, so the
            // callback fires whenever a wheel looks an item up by value, not from the
            // item-selected listeners.
            dateWheelView.setAdapter(object : WheelAdapter<DateItem> {

                override fun getItemsCount(): Int {
                    return dates.size
                }

                override fun getItem(index: Int): DateItem {
                    return dates[index]
                }

                override fun indexOf(o: DateItem): Int {
                    onSelectChangeListener?.onSelectChange()
                    return dates.indexOf(o)
                }
            })

            dateWheelView.setCurrentItem(days)
            // Reading the item back from the wheel gives getSelectTime a date before any scroll.
            selectDateItem = dates[dateWheelView.getCurrentItem()]

            dateWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    selectDateItem = dates[index]
                }
            })
            setWheelViewConfig(dateWheelView)
        } else {
            dateWheelView.visibility = View.GONE
        }

        halfDayWheelView.setAdapter(object : WheelAdapter<String> {

            override fun getItemsCount(): Int {
                return halfDays.size
            }

            override fun getItem(index: Int): String {
                return halfDays[index]
            }

            override fun indexOf(o: String): Int {
                onSelectChangeListener?.onSelectChange()
                return halfDays.indexOf(o)
            }
        })
        halfDayWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Swapping the adapter leaves selectHour unchanged, so the same index maps to the
                // other half: index 3 goes from 03 to 15 in getSelectTime.
                isMorning = (index == 0)
                initHourAdapter()
            }
        })

        // HH gives 0..23. For 15, the half-day wheel goes to 1 and the hour wheel to 15 % 12 = 3;
        // for 12 it goes to index 0, which the afternoon list shows as 12.
        val hour = ReminderTimeUtils.timemillsToDateStr(timeMills, "HH").toInt()
        if (hour > 11) {
            isMorning = false
            halfDayWheelView.setCurrentItem(1)
        } else {
            isMorning = true
            halfDayWheelView.setCurrentItem(0)
        }
        setWheelViewConfig(halfDayWheelView)

        // The hour adapter is chosen from isMorning, so it must be set after the half-day decision
        // above.
        initHourAdapter()
        hourWheelView.setCurrentItem(hour % 12)
        selectHour = hourWheelView.getCurrentItem()
        setWheelViewConfig(hourWheelView)

        hourWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectHour = index

            }
        })

        minWheelView.setAdapter(object : WheelAdapter<Int> {
            override fun getItemsCount(): Int {
                return mins.size
            }

            override fun getItem(index: Int): Int {
                return mins[index]
            }

            override fun indexOf(o: Int): Int {
                onSelectChangeListener?.onSelectChange()
                return mins.indexOf(o)
            }
        })
        val minute = ReminderTimeUtils.timemillsToDateStr(timeMills, "mm").toInt()
        minWheelView.setCurrentItem(minute)
        // Since mins[i] == i, this equals minute; the listener below relies on the same identity
        // when it stores the index.
        selectMin = mins[minWheelView.getCurrentItem()]
        minWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectMin = index
            }

        })
        setWheelViewConfig(minWheelView)

    }

    /**
     * Applied to each shown wheel: no wrap-around, no horizontal text offset, a divider color of 0
     * (fully transparent as ARGB) and a line spacing factor of 2.3.
     */
    fun setWheelViewConfig(view: WheelView) {
        view.setCyclic(false)
        view.setTextXOffset(0)
        view.setDividerColor(0)
        view.setLineSpacingMultiplier(2.3f)
    }


    /**
     * Called each time isMorning may change (from initView, the half-day listener and
     * setCurrentItem); it replaces the hour wheel's adapter rather than its data.
     */
    fun initHourAdapter() {
        if (isMorning) {
            hourWheelView.setAdapter(object : WheelAdapter<Int> {
                override fun getItemsCount(): Int {
                    return hours_morning.size
                }

                override fun getItem(index: Int): Int {
                    return hours_morning[index]
                }

                override fun indexOf(o: Int): Int {
                    onSelectChangeListener?.onSelectChange()
                    return hours_morning.indexOf(o)
                }
            })
        } else {
            hourWheelView.setAdapter(object : WheelAdapter<Int> {
                override fun getItemsCount(): Int {
                    return hours_afternoon.size
                }

                override fun getItem(index: Int): Int {
                    return hours_afternoon[index]
                }

                override fun indexOf(o: Int): Int {
                    onSelectChangeListener?.onSelectChange()
                    return hours_afternoon.indexOf(o)
                }
            })
        }

    }

    fun initData() {
        // Date items are built only for a visible date wheel; otherwise dates stays uninitialized
        // and only initView's hasDateWheel branch would read it.
        if (hasDateWheel) {
            dates = ArrayList()
            val calendar = Calendar.getInstance()
            calendar.time = Date(timeMills)

            val thisYear = ReminderTimeUtils.getNowYear()

            days = ReminderTimeUtils.getDaysBetweenTime(ReminderTimeUtils.getDayBegin().time, timeMills)

            // Start the list at today, so that days is the index of the date of timeMills
            calendar.add(Calendar.DATE, -days)
            // The range is inclusive, so 3651 consecutive days are listed, with the calendar moved
            // one day forward per item.
            for (i in 0..3650) {
                val dateItem = DateItem()
                dateItem.thisYear = thisYear
                dateItem.year = calendar.get(Calendar.YEAR)
                dateItem.month = calendar.get(Calendar.MONTH)
                dateItem.day = calendar.get(Calendar.DAY_OF_MONTH)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
                dateItem.week = calendar.get(Calendar.DAY_OF_WEEK)
                dateItem.timeMills = calendar.getTime().time
                dates.add(dateItem)
                calendar.add(Calendar.DATE, 1)
            }
        }

        halfDays = listOf("上午", "下午")
        hours_morning = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
        // 12 sits at index 0 so that hour % 12 and the stored index both map twelve o'clock to the
        // first item.
        hours_afternoon = listOf(12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
        mins = ArrayList<Int>()
        for (i in 0..59) {
            mins.add(i)
        }
    }

    /**
     * Takes no arguments; listeners read the current choice back through getSelectTime or
     * getSelectPushTime.
     */
    interface OnSelectChangeListener {
        fun onSelectChange()
    }
}
