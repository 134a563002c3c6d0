/*
 * Strategy for InitiActive tasks that unregisters a task by its action id unless its current
 * status code passes canHandle.
 */
package com.baidu.bdtask.strategy

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.model.info.TaskInfo

class InitiActiveStrategy : TaskStrategy {

    /**
     * Delegates to the interface default, so this keeps the same single accepted code.
     */
    override fun canHandle(info: TaskInfo, code: Int): Boolean {
        return super.canHandle(info, code)
    }

    fun handle(subTaskState: SubTaskState) {
        // Only an accepted code keeps the task registered, and any other code unregisters it.
        if (!canHandle(subTaskState.taskInfo, subTaskState.taskStatus.curStatusCode)) {
            BDPTask.unregisterTaskWithActionId(subTaskState.taskInfo.actionId)
        }
    }

}
