/*
 * Handles an interrupted subtask and the result that arrives for it. handleInterrupt does nothing
 * when the interrupt came from another task, and otherwise restores the recoverable running task.
 * handleResult shows the response UI if there is one and unregisters force-cleaned tasks. For any
 * other task it either interrupts the passive task as done, or resets the stored state for the
 * task's singleKey back to running.
 */
package com.baidu.bdtask.strategy.impl.lifecycle

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.component.ComponentUiManager
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskController
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.redux.Store
import com.baidu.bdtask.framework.utils.DebugTrace

class InterruptLifecycleStrategy(
    store: Store<TaskController>
) : BaseLifecycleStrategy(store) {

    fun handleInterrupt(state: SubTaskState) {
        // 发现异常, 则恢复正在执行的任务
        val taskStatus = state.taskStatus
        DebugTrace.debug { "get interruptErrorNo:${taskStatus.interruptErrorNo}" }
        when (taskStatus.interruptErrorNo) {
            // 什么都不做
            TaskStatus.CODE_INTERRUPT_BY_OTHER -> {
                return
            }
            else -> {
                // 恢复正在进行的任务
                recoverActiveTask()
            }
        }
    }

    fun handleResult(state: SubTaskState) {

        val taskResponse = getTaskInfo(state).response
        if (!taskResponse.isEmpty())
            ComponentUiManager.instance.showUi(
                taskResponse.uiType,
                taskResponse.ui
            )

        // This check comes after the UI is shown, so a force-cleaned task still displays its
        // response before it is unregistered.
        if (state.isForceCleaned()) {
            // 已强制清除, 注销任务后直接返回
            BDPTask.unregisterTaskWithActionId(getTaskInfo(state).actionId)
            DebugTrace.debug { "force clean:${getTaskInfo(state).toJson()}" }
            return
        }

        val processedData = taskResponse.processData
        DebugTrace.debug { "processedData:${processedData.toJson()}" }
        // A done task is passed on as a passive interrupt with CODE_PASSIVE_DONE rather than
        // unregistered; if no state exists for the singleKey, nothing is reset.
        if (processedData.isDone()) {
            // 当前任务已完成
            BDPTask.innerInstance.interruptPassiveTask(
                state.taskInfo,
                TaskStatus.CODE_PASSIVE_DONE
            )
        } else {
            // 任务未完成, 重置为运行状态
            getStore()
                .getStateBySingleKey(getTaskInfo(state).singleKey)
                ?.reset2Running(true)
        }
    }
}
