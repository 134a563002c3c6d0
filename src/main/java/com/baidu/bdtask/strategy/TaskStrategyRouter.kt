/*
 * Chooses a strategy by task kind, using InitiActiveStrategy for InitiActive tasks and
 * TaskErrorStrategy for passive ones. canHandle checks InitiActive first and returns false for
 * tasks of neither kind. dispatch does nothing for such tasks.
 */
package com.baidu.bdtask.strategy

import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.model.info.TaskInfo

class TaskStrategyRouter private constructor() : TaskStrategy {

    private val initiActiveStrategy = InitiActiveStrategy()
    private val passiveStrategy = TaskErrorStrategy()

    override fun canHandle(info: TaskInfo, code: Int): Boolean {
        if (info.isInitiActiveTask) {
            return initiActiveStrategy.canHandle(info, code)
        }
        if (info.isPassiveTask) {
            // Passive tasks are asked through isHandled rather than canHandle.
            return passiveStrategy.isHandled(info, code)
        }
        return false
    }

    fun dispatch(subTaskState: SubTaskState) {
        if (subTaskState.taskInfo.isInitiActiveTask) {
            // This unregisters the task when its status code is not accepted.
            initiActiveStrategy.handle(subTaskState)
        } else if (subTaskState.taskInfo.isPassiveTask) {
            passiveStrategy.handleError(subTaskState)
        }
    }

    companion object {
        fun create(): TaskStrategyRouter {
            return TaskStrategyRouter()
        }
    }
}
