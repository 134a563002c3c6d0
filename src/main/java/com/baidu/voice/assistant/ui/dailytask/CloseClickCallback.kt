/*
 * Closes the daily task fragment once the close button's click effect has finished. It then
 * reports a close-click event for the daily task page, with the home page as the source.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.UbcManager

class CloseClickCallback(private val fragment: DailyTaskFragment) : ClickEffectCallback {
    override fun onViewClickEffectEnd(v: View) {
        fragment.dismiss()
        UbcManager.ubcDailyTaskEvent(
            UbcManager.UBC_ID_DAILY_TASK,
            UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_DAILY_TASK,
            UbcManager.UBC_VALUE_TASK_CLOSE,
            UbcManager.UBC_SOURCE_HOME_PAGE
        )
    }
}
