/*
 * Receives the result of an asynchronous task-state lookup and records one action for the action
 * id given at construction.
 */
package com.baidu.bdtask.component.buoy.times

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.TaskState
import com.baidu.bdtask.TaskStateCallback
import com.baidu.bdtask.framework.utils.DebugTrace

class AddOnceCallback(private val actionId: String) : TaskStateCallback {

    override fun onInvoke(taskState: TaskState?) {
        DebugTrace.debug { "addOnce:taskStatus:$taskState" }
        // A null state or a null status counts as not enabled, so no action is recorded.
        if (taskState?.taskStatus?.isEnable() == true) {
            BDPTask.INSTANCE.addActionWithActionId(actionId)
        }
    }

}
