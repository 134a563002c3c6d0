/*
 * Receives an asynchronous task-state lookup result and records one action for the task's own
 * action id, passing the duplicate key only when the task rule requires uniqueness.
 */
package com.baidu.bdtask.component.buoy.times

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.TaskState
import com.baidu.bdtask.TaskStateCallback
import com.baidu.bdtask.framework.utils.DebugTrace

class AddOnceDuplicateCallback(private val component: TimesBuoyComponent, private val duplicate: String) : TaskStateCallback {

    override fun onInvoke(taskState: TaskState?) {
        DebugTrace.debug { "addOnce with duplicate $duplicate:taskStatus:$taskState" }
        if (taskState?.taskStatus?.isEnable() == true) {
            // taskState is non-null here because the enabled check above passed.
            if (taskState.taskInfo.taskRule.isNeedUnique) {
                BDPTask.INSTANCE.addActionWithActionId(taskState.taskInfo.actionId, duplicate)
            } else {
                BDPTask.INSTANCE.addActionWithActionId(taskState.taskInfo.actionId)
            }

        }
    }

}
