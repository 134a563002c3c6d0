/*
 * After the click effect on a task's status text, reports a get-star click and then asks the
 * fragment, reached through the holder callback, to request coins.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.ui.dailytask.holder.DailyTaskHolder
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.UbcManager

class TaskStatusClickCallback(
    private val outer: TaskHolderCreatedCallback,
    private val tvTaskStatus: TextView,
    private val holder: DailyTaskHolder
) : ClickEffectCallback {
    override fun onViewClickEffectEnd(v: View) {
        UbcManager.ubcDailyTaskEvent(
            UbcManager.UBC_ID_DAILY_TASK,
            UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_DAILY_TASK,
            UbcManager.UBC_VALUE_TASK_GET_STAR,
            UbcManager.UBC_SOURCE_HOME_PAGE
        )
        // holder.data is read at click time, so the holder's current task is used rather than the
        // one present at creation.
        outer.fragment.requestGetCoinData(tvTaskStatus, holder.data)
    }
}
