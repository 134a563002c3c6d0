/*
 * Shows a bottom-anchored dialog for choosing how a reminder repeats, from five options. Clicking
 * a row highlights its image through setTimeSelect and stores the matching ReminderTimeUtils array
 * in selectType. Confirm hands elements 0 and 1 of that array to onTypeSelectListener and then
 * dismisses. Cancel only dismisses. Each step reports an event through UbcManager.
 */
package com.baidu.voice.assistant.ui.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils
import com.baidu.voice.assistant.utils.UbcManager

class ReminderTypeDialog(context: Context, type: String) : BaseDialog(context) {

    /**
     * Uses rootView inside a property initializer, so the layout must already be inflated before
     * this subclass's fields run. The order matches R.id.rl_once through rl_year, so the indices 0
     * to 4 used by setTimeSelect line up with the rows.
     */
    private val timeViews = arrayOf(
        rootView.findViewById<View>(R.id.iv_once) as ImageView?,
        rootView.findViewById<View>(R.id.iv_day) as ImageView?,
        rootView.findViewById<View>(R.id.iv_week) as ImageView?,
        rootView.findViewById<View>(R.id.iv_month) as ImageView?,
        rootView.findViewById<View>(R.id.iv_year) as ImageView?
    )

    /**
     * Holds the current choice. It defaults to ONE, so confirming without any click reports the
     * one-time type.
     */
    var selectType: Array<String> = ReminderTimeUtils.ONE

    var onTypeSelectListener: OnTypeSelectListener? = null

    init {
        // Preselects by comparing type with element 0 of each array. The ONE branch leaves
        // selectType at its default. A type that matches nothing highlights no row and keeps ONE.
        when {
            type == ReminderTimeUtils.ONE[0] -> setTimeSelect(0)
            type == ReminderTimeUtils.DAY[0] -> { setTimeSelect(1); selectType = ReminderTimeUtils.DAY }
            type == ReminderTimeUtils.WEEK[0] -> { setTimeSelect(2); selectType = ReminderTimeUtils.WEEK }
            type == ReminderTimeUtils.MONTH[0] -> { setTimeSelect(3); selectType = ReminderTimeUtils.MONTH }
            type == ReminderTimeUtils.YEAR[0] -> { setTimeSelect(4); selectType = ReminderTimeUtils.YEAR }
        }

        // Records that the repeat page was shown. Preselection in the block above has already
        // logged a choose event, because setTimeSelect logs one.
        UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_REPEAT)
    }

    override fun initView(context: Context) {
        layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.findViewById<RelativeLayout>(R.id.rl_once).setOnClickListener {
            setTimeSelect(0)
            selectType = ReminderTimeUtils.ONE
        }

        rootView.findViewById<RelativeLayout>(R.id.rl_day).setOnClickListener {
            setTimeSelect(1)
            selectType = ReminderTimeUtils.DAY
        }

        rootView.findViewById<RelativeLayout>(R.id.rl_week).setOnClickListener {
            setTimeSelect(2)
            selectType = ReminderTimeUtils.WEEK
        }

        rootView.findViewById<RelativeLayout>(R.id.rl_month).setOnClickListener {
            setTimeSelect(3)
            selectType = ReminderTimeUtils.MONTH
        }

        rootView.findViewById<RelativeLayout>(R.id.rl_year).setOnClickListener {
            setTimeSelect(4)
            selectType = ReminderTimeUtils.YEAR
        }
        rootView.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_REPEAT,
                    UbcManager.UBC_VALUE_REMIND_EDIT_REPEAT_CANCEL)
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_REPEAT,
                    UbcManager.UBC_VALUE_REMIND_EDIT_REPEAT_COMPLETE)
            // Passes element 0 as type and element 1 as showType. The listener is optional, so
            // with none set the dialog simply closes.
            onTypeSelectListener?.onTypeSelect(selectType[0], selectType[1])
            dismiss()
        }

    }


    override fun show() {
        gravity(Gravity.BOTTOM)
        animType(AnimInType.BOTTOM)
        canceledOnTouchOutside(true)
        super.show()
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_reminder_type
    }

    /**
     * Sets every image: the selected background at index and the unselected background on the
     * other four. An index outside 0 to 4 therefore clears all highlights.
     */
    private fun setTimeSelect(index: Int) {
        val viewSize = timeViews.size
        for (i in 0 until viewSize) {
            if (i == index) {
                timeViews[i]?.setBackgroundResource(R.mipmap.reminder_selected)
            } else {
                timeViews[i]?.setBackgroundResource(R.mipmap.reminder_unselected)
            }
        }
        UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_REPEAT,
                UbcManager.UBC_VALUE_REMIND_EDIT_REPEAT_CHOOSE)
    }

    /**
     * The confirm handler calls this once, with the chosen type and its display value.
     */
    interface OnTypeSelectListener {
        fun onTypeSelect(type: String, showType: String)
    }
}
