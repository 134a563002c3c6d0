/*
 * Shows a bottom-sheet time picker preset to a push time passed in the arguments, and reports the
 * chosen time through the app event bus. Callers launch it with the intent from buildIntent, which
 * stores the time under ARGUMENTS_PUSH_TIME for onViewCreated to read back. Confirm posts a
 * PushTimeEvent with the picker's selection and then closes the sheet. Cancel closes the sheet
 * without posting anything.
 */
package com.baidu.voice.assistant.ui.settings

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
import com.baidu.voice.assistant.ui.widget.assistimepicker.AssistTimePickerView
import kotlinx.android.synthetic.main.popwindow_reminder_time_picker.*

class PushTimeSettingFragment : BottomSheetFragment(), FragmentReShow {

    // Posted once per confirm tap; pushTime holds the string exactly as getSelectPushTime returns
    // it.
    class PushTimeEvent(var pushTime: String)
    companion object {
        const val ARGUMENTS_PUSH_TIME = "arguments_push_time"

        /**
         * The pushTime stored here is the only source of the picker's initial selection.
         */
        fun buildIntent(pushTime: String): DuIntent {
            val bundle = Bundle().apply {
                putString(ARGUMENTS_PUSH_TIME, pushTime)
            }
            val intent = DuIntent(PushTimeSettingFragment::class.java, bundle)
            intent.setEnterAnim(false)
            intent.setHidePrevious(false)
            return intent
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.popwindow_reminder_time_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openBottomSheet()
        view_timepicker.hasDateWheel = false
        view_timepicker.timeMills = System.currentTimeMillis()
        // Requires the argument that buildIntent sets; if the fragment is shown without it, the !!
        // throws NullPointerException.
        view_timepicker.setCurrentItem(arguments?.getString(ARGUMENTS_PUSH_TIME)!!)
        tv_cancle.setOnClickListener {
            closeBottomSheet()
        }
        tv_confirm.setOnClickListener {
            val pushTime = view_timepicker.getSelectPushTime()
            // Listeners receive the event before the sheet starts closing.
            BdEventBus.getDefault().post(PushTimeEvent(pushTime))
            closeBottomSheet()
        }
    }

    override fun isBottomSheetContentCanScrollUp(): Boolean {
        return true
    }

    // Any downward drag closes the sheet, whatever the velocity yvel.
    override fun shouldCloseDirectlyWhenDragDown(yvel: Float): Boolean {
        return true
    }

    override fun enableReShow(): Boolean {
        return true
    }
}
