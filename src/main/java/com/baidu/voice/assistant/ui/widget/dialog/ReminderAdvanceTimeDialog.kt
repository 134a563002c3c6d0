/*
 * A bottom-sheet dialog lets the user choose how early a reminder fires: on time, or 300, 900 or
 * 1800 seconds before. The value passed to the constructor marks its matching row through
 * setTimeSelect. Each row click moves the marker and updates selectAdvanceTime. Only confirm hands
 * that value to onAdvanceTimeSelectListener, while cancel just closes the dialog.
 */
package com.baidu.voice.assistant.ui.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.UbcManager

class ReminderAdvanceTimeDialog(context: Context, advanceTime: Long) : BaseDialog(context) {

    /**
     * Index order (on time, 5, 15, 30 minutes) must match the positions that setTimeSelect and the
     * click handlers use.
     */
    private val timeViews = arrayOfNulls<ImageView?>(4)
    /**
     * Advance in seconds from the last chosen row; it reaches the listener only on confirm.
     */
    var selectAdvanceTime: Long = 0
    var onAdvanceTimeSelectListener: OnAdvanceTimeSelectListener? = null

    init {
        timeViews[0] = rootView.findViewById(R.id.iv_on_time)
        timeViews[1] = rootView.findViewById(R.id.iv_5min_before)
        timeViews[2] = rootView.findViewById(R.id.iv_15min_before)
        timeViews[3] = rootView.findViewById(R.id.iv_30min_before)
        selectAdvanceTime = advanceTime
        // Any other value marks no row, but selectAdvanceTime keeps it and is returned on confirm
        // unless a row is clicked.
        when (advanceTime) {
            0.toLong() -> setTimeSelect(0)
            300.toLong() -> setTimeSelect(1)
            900.toLong() -> setTimeSelect(2)
            1800.toLong() -> setTimeSelect(3)
        }
        UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_ADVANCE)
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_reminder_advance_time
    }

    override fun initView(context: Context) {
        layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.findViewById<RelativeLayout>(R.id.rl_on_time).setOnClickListener {
            setTimeSelect(0)
            selectAdvanceTime = 0
        }
        rootView.findViewById<RelativeLayout>(R.id.rl_5min_before).setOnClickListener {
            setTimeSelect(1)
            selectAdvanceTime = 300
        }
        rootView.findViewById<RelativeLayout>(R.id.rl_15min_before).setOnClickListener {
            setTimeSelect(2)
            selectAdvanceTime = 900
        }
        rootView.findViewById<RelativeLayout>(R.id.rl_30min_before).setOnClickListener {
            setTimeSelect(3)
            selectAdvanceTime = 1800
        }
        rootView.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_ADVANCE, UbcManager.UBC_VALUE_REMIND_EDIT_ADVANCE_CANCEL)
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_ADVANCE, UbcManager.UBC_VALUE_REMIND_EDIT_ADVANCE_COMPLETE)
            // With no listener set, the choice is dropped but the dialog still closes.
            onAdvanceTimeSelectListener?.onAdvanceTimeSelect(selectAdvanceTime)
            dismiss()
        }
    }

    /**
     * Position, animation and outside-touch cancel are set before super.show() displays the
     * dialog.
     */
    override fun show() {
        gravity(Gravity.BOTTOM)
        animType(AnimInType.BOTTOM)
        canceledOnTouchOutside(true)
        super.show()
    }

    /**
     * A position outside 0–3 leaves every row unselected. Each call logs a choose event, including
     * the one made from init.
     */
    internal fun setTimeSelect(position: Int) {
        for (i in 0 until timeViews.size) {
            if (i == position) {
                timeViews[i]?.setBackgroundResource(R.mipmap.reminder_selected)
            } else {
                timeViews[i]?.setBackgroundResource(R.mipmap.reminder_unselected)
            }
        }
        UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_ADVANCE, UbcManager.UBC_VALUE_REMIND_EDIT_ADVANCE_CHOOSE)
    }

    /**
     * Receives the advance in seconds.
     */
    interface OnAdvanceTimeSelectListener {
        fun onAdvanceTimeSelect(advanceTime: Long)
    }
}
