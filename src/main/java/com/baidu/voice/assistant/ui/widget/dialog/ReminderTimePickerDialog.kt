/*
 * A bottom-anchored dialog lets the user pick a reminder time on an AssistTimePickerView and
 * passes the chosen value to an optional listener when confirm is tapped. It also logs show,
 * scroll, confirm and cancel events through UbcManager. The constructor seeds the picker with a
 * seconds value scaled to milliseconds. initView attaches the picker and button listeners, and
 * show applies position, animation and outside-touch settings before deferring to the base dialog.
 */
package com.baidu.voice.assistant.ui.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.assistimepicker.AssistTimePickerView
import com.baidu.voice.assistant.utils.UbcManager

class ReminderTimePickerDialog : BaseDialog {

    /**
     * Optional; when null, confirm still logs and dismisses, but the selection is discarded.
     */
    var onTimeSelectListener: OnTimeSelectedListener? = null

    constructor(context: Context, time: Long): super(context) {

        // time is given in seconds, the picker expects milliseconds
        rootView.findViewById<AssistTimePickerView>(R.id.view_timepicker).timeMills = time * 1000
        UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_TIME)
    }

    override fun inflateLayout():Int  = R.layout.popwindow_reminder_time_picker

    override fun initView(context: Context) {
        layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<AssistTimePickerView>(R.id.view_timepicker).onSelectChangeListener = object : AssistTimePickerView.OnSelectChangeListener{
            override fun onSelectChange() {
                UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_TIME, UbcManager.UBC_VALUE_REMIND_EDIT_TIME_ROLL)
            }
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The picker is read at click time, so the value reflects the last scroll
                // position.
                onTimeSelectListener?.onTimeSelect(findViewById<AssistTimePickerView>(R.id.view_timepicker).getSelectTime())
                UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_TIME, UbcManager.UBC_VALUE_REMIND_EDIT_TIME_COMPLETE)
                dismiss()
            }
        })

        // Cancel only logs and dismisses and never invokes the listener.
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_TIME, UbcManager.UBC_VALUE_REMIND_EDIT_TIME_CANCEL)
                dismiss()
            }
        })
    }

    override fun show() {
        // Applied on every call, ahead of the base show, so each display opens from the bottom.
        gravity(Gravity.BOTTOM)
        animType(AnimInType.BOTTOM)
        canceledOnTouchOutside(true)
        super.show()
    }

    /**
     * Receives the picker's selection once per confirm tap.
     */
    interface OnTimeSelectedListener{
        fun onTimeSelect(time: Long)
    }

}
