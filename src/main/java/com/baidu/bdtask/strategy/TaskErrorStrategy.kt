/*
 * Reacts to a subtask's current status code: a fixed set of codes unregisters the whole task by
 * action id, and any other code interrupts the passive task with that code.
 */
package com.baidu.bdtask.strategy

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.framework.utils.DebugTrace

class TaskErrorStrategy : TaskStrategy {

    override fun handleError(state: SubTaskState) {
        val errorNo = state.taskStatus.curStatusCode
        // Codes that isHandled reports as already handled for this task are skipped.
        if (isHandled(state.taskInfo, errorNo)) return

        DebugTrace.debug { "processException errorNo:$errorNo" }
        when (errorNo) {
            // 这些错误码直接注销任务, 其余错误码中断被动任务
            103,
            11002,
            12002,
            13002,
            19004 -> {
                BDPTask.unregisterTaskWithActionId(state.taskInfo.actionId)
            }
            else -> {
                BDPTask.innerInstance.interruptPassiveTask(state.taskInfo, errorNo)
            }
        }
    }
}
