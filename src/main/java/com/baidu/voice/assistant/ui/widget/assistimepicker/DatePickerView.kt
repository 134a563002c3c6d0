/*
 * A year/month/day picker that reuses the shared time-picker layout, hiding its date wheel and
 * turning the half_day, hour and min wheels into year, month and day. The constructor fills the
 * years, months and days lists first and then binds adapters that read those lists live, so later
 * list changes appear once notifyDataSetChanged runs. Choosing a year or month updates currentYear
 * or currentMonth and calls checkDayNum, which rebuilds days for the new month length and clamps
 * currentDay. getDateData formats the three current values as a date string.
 */
package com.baidu.voice.assistant.ui.widget.assistimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.wheelview.WheelView
import com.baidu.voice.assistant.uikit.wheelview.adapter.WheelAdapter
import com.baidu.voice.assistant.uikit.wheelview.listener.OnItemSelectedListener
import java.util.Calendar

class DatePickerView : LinearLayout {
    private var years: MutableList<Int> = ArrayList<Int>()
    private var months: MutableList<Int> = ArrayList<Int>()
    private var days: MutableList<Int> = ArrayList<Int>()
    private var currentYear = 1900
    private var currentMonth = 1
    private var currentDay = 1
    /**
     * dayNum is the length of the selected month; curDayNum is the length days was last built for,
     * so checkDayNum can skip rebuilds when it is unchanged.
     */
    private var dayNum = 30
    private var curDayNum = 30

    private lateinit var yearWheelView: WheelView
    private lateinit var monthWheelView: WheelView
    private lateinit var dayWheelView: WheelView

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            R.layout.layout_assist_time_picker,
            this
        )

        val dateView = this.rootView.findViewById<View>(R.id.date) as WheelView
        dateView.visibility = View.GONE

        yearWheelView = (this.rootView.findViewById<View>(R.id.half_day) as WheelView)
        monthWheelView  = (this.rootView.findViewById<View>(R.id.hour) as WheelView)
        dayWheelView  = (this.rootView.findViewById<View>(R.id.min) as WheelView)

        // initData must run before initView, because the adapters and the starting currentItem
        // values depend on the filled lists.
        initData()
        initView()
    }

    private fun initData() {
        val cal = Calendar.getInstance()
        currentYear = cal[Calendar.YEAR]
        for (i in 1900..currentYear) {
            years.add(i)
        }
        for (i in 1..12) {
            months.add(i)
        }
        // The picker opens on January, which always has 31 days.
        dayNum = 31
        initDay()
    }

    private fun initDay() {
        days.clear()
        // Records the length that was built, so a later checkDayNum can tell whether days must be
        // rebuilt.
        curDayNum = dayNum
        for (i in 1..dayNum) {
            days.add(i)
        }
    }

    private fun initView() {
        yearWheelView.setAdapter(object : WheelAdapter<Int> {
            public override fun getItemsCount(): Int {
                return years.size
            }

            public override fun getItem(index: Int): Int?{
                return years.get(index)
            }

            public override fun indexOf(o: Int): Int {
                return years.indexOf(o)
            }
        })
        monthWheelView.setAdapter(object : WheelAdapter<Int>  {
            public override fun getItemsCount(): Int {
                return months.size
            }

            public override fun getItem(index: Int): Int? {
                return months.get(index)
            }

            public override fun indexOf(o: Int): Int {
                return months.indexOf(o)
            }
        })
        dayWheelView.setAdapter(object : WheelAdapter<Int>  {
            public override fun getItemsCount(): Int {
                return days.size
            }

            public override fun getItem(index: Int): Int? {
                return days.get(index)
            }

            public override fun indexOf(o: Int): Int {
                return days.indexOf(o)
            }
        })

        // The wheels open on the last year (this year), January and day 1, which matches
        // currentYear from initData and the currentMonth and currentDay defaults of 1.
        yearWheelView.currentItem = years.size - 1
        monthWheelView.currentItem = 0
        dayWheelView.currentItem = 0


        yearWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                currentYear = years[index]
                checkDayNum(currentYear, currentMonth)
            }
        })


        monthWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                currentMonth = months[index]
                checkDayNum(currentYear, currentMonth)
            }
        })

        dayWheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                currentDay = days[index]
            }
        })

        setWheelViewConfig(yearWheelView)
        setWheelViewConfig(monthWheelView)
        setWheelViewConfig(dayWheelView)
    }

    fun setWheelViewConfig(view: WheelView):Unit {
        view.setCyclic(false)
        view.setTextXOffset(0)
        // A colour int of 0 is fully transparent in ARGB, so the divider is not drawn visibly.
        view.setDividerColor(0)
        view.setLineSpacingMultiplier(2.3f)
    }

    /**
     * 计"天"的数量    闰年的2月份29天
     */
    private fun checkDayNum(year: Int, month: Int) {
        val cal = Calendar.getInstance()
        // The month is converted to Calendar's 0-based form, and the date is set to the 1st of
        // that month.
        cal[Calendar.YEAR] = year
        cal[Calendar.MONTH] = month - 1
        cal[Calendar.DAY_OF_MONTH] = 1
        // roll moves within the month without carrying into the previous one, so the 1st wraps to
        // the month's last day; for a leap year's month 2, dayNum becomes 29.
        cal.roll(Calendar.DATE, -1)
        dayNum = cal[Calendar.DAY_OF_MONTH]
        if (dayNum != curDayNum) {
            initDay()
            // A day that no longer fits is clamped to the last day, for example 31 becomes 30 when
            // switching to a 30-day month; the wheel index is the day minus 1.
            if (currentDay > dayNum) {
                currentDay = dayNum
                dayWheelView.currentItem = currentDay - 1
            }
            dayWheelView.notifyDataSetChanged()
        }
    }

    fun getDateData(): String {
        // Month and day are zero-padded to two digits, so month 3 and day 7 print as 03 and 07.
        return String.format("%d-%02d-%02d", currentYear, currentMonth, currentDay)
    }
}
