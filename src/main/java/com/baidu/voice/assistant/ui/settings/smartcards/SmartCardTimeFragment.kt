/*
 * Shows a date picker in a bottom sheet and hands the chosen date to listeners over the event bus.
 * The sheet opens once its view exists; cancel closes it without posting anything. Confirm reads
 * the picker's current date string, posts it as a CardSettingEvent, then closes the sheet, so
 * subscribers to that event receive the result.
 */
package com.baidu.voice.assistant.ui.settings.smartcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.structure.fragment.BottomSheetFragment
import com.baidu.voice.assistant.ui.settings.smartcards.bean.CardSettingEvent
import com.baidu.voice.assistant.ui.widget.assistimepicker.DatePickerView

/**
 *  设置日期
 */
class SmartCardTimeFragment : BottomSheetFragment(), FragmentReShow {

    companion object {

        const val ARGUMENTS_PUSH_TIME = "arguments_push_time"

        /**
         * Starts with an empty Bundle, turns off the enter animation and keeps the previous screen
         * visible under the sheet.
         */
        fun buildIntent(): DuIntent =
            DuIntent(SmartCardTimeFragment::class.java, Bundle()).apply {
                setEnterAnim(false)
                setHidePrevious(false)
            }

    }


    override fun isShowMicBtn(): Boolean {
        // Uses the FragmentReShow implementation, not the BottomSheetFragment one.
        return super<FragmentReShow>.isShowMicBtn()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.popwindow_birthday_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the inflated layout is in place when the sheet opens.
        openBottomSheet()
        val cancle = requireView().findViewById<TextView>(R.id.tv_cancle)
        cancle.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                closeBottomSheet()
            }

        })
        val confirm = requireView().findViewById<TextView>(R.id.tv_confirm)
        confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Read only on confirm, so only the final selection is posted.
                val dateData =
                    requireView().findViewById<DatePickerView>(R.id.view_timepicker).getDateData()
                BdEventBus.getDefault().post(CardSettingEvent(dateData))
                closeBottomSheet()
            }

        })
    }


    override fun enableReShow(): Boolean {
        return true
    }

    override fun isBottomSheetContentCanScrollUp(): Boolean {
       return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * Returns true for any velocity, so every downward drag closes the sheet.
     */
    override fun shouldCloseDirectlyWhenDragDown(yvel: Float): Boolean {
        return true
    }
}
