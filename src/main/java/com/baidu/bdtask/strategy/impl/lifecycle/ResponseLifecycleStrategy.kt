/*
 * Handles a task's response: it shows the response UI when present, then checks the processed
 * data. If the data reports done, the task is unregistered by action id; otherwise the state for
 * its singleKey is reset to running, if such a state exists. Unlike the interrupt path, a done
 * task is unregistered rather than passively interrupted.
 */
package com.baidu.bdtask.strategy.impl.lifecycle

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.component.ComponentUiManager
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskController
import com.baidu.bdtask.framework.redux.Store
import com.baidu.bdtask.framework.utils.DebugTrace

class ResponseLifecycleStrategy(
    store: Store<TaskController>
) : BaseLifecycleStrategy(store) {

    /**
     * The body is empty, so calling this has no effect.
     */
    fun onPrepare(state: SubTaskState) {
    }

    fun handleResponse(state: SubTaskState) {

        val taskResponse = getTaskInfo(state).response
        if (!taskResponse.isEmpty())
            ComponentUiManager.instance.showUi(
                taskResponse.uiType,
                taskResponse.ui
            )

        val processedData = taskResponse.processData
        DebugTrace.debug { "processedData:${processedData.toJson()}" }
        if (processedData.isDone()) {
            // 当前任务已完成
            BDPTask.unregisterTaskWithActionId(getTaskInfo(state).actionId)
        } else {
            // 任务未完成, 重置为运行状态
            getStore()
                .getStateBySingleKey(getTaskInfo(state).singleKey)
                ?.reset2Running(true)
        }
    }

}
