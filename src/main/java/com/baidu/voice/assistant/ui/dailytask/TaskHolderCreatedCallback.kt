/*
 * Sets up each newly created daily task holder. Its task status text gets a click scale effect,
 * and the callback for that effect requests coins for the holder's task.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.dailytask.holder.DailyTaskHolder
import com.baidu.voice.assistant.utils.addClickScaleEffect

class TaskHolderCreatedCallback(val fragment: DailyTaskFragment) :
    SugarHolder.OnCreatedCallback<DailyTaskHolder> {
    override fun onCreated(holder: DailyTaskHolder) {
        val tvTaskStatus = holder.itemView.findViewById<TextView>(R.id.tv_task_status)
        // Passes 0.9 as the pressed scale and 160 as the duration. This object goes to the
        // callback so the callback can reach the fragment.
        tvTaskStatus.addClickScaleEffect(
            TaskStatusClickCallback(this, tvTaskStatus, holder),
            0.9f,
            160L
        )
    }

}
