/*
 * Base for lifecycle strategies that read a SubTaskState and act on the TaskController held in the
 * store. Helpers expose the state's task info, guide and status. showGuideUi shows the guide UI
 * only when the guide is non-empty. finishIfCompleted dispatches a finish request for completed
 * tasks. syncStore writes the task info into both the active and passive records, then restores
 * any recoverable running task. Each store access goes through getStore, which reads the store's
 * current state at call time.
 */
package com.baidu.bdtask.strategy.impl.lifecycle

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.component.ComponentUiManager
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskController
import com.baidu.bdtask.ctrl.actions.finishreq.ActionFinishReq
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.redux.Store
import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.model.guide.TaskGuideData
import com.baidu.bdtask.model.info.TaskInfo

abstract class BaseLifecycleStrategy(
    private val store: Store<TaskController>
) {

    fun getTaskInfo(state: SubTaskState): TaskInfo = state.taskInfo

    fun getTaskGuide(state: SubTaskState): TaskGuideData = getTaskInfo(state).taskGuide
    fun getTaskStatus(state: SubTaskState): TaskStatus = state.taskStatus

    open fun showGuideUi(state: SubTaskState) {
        if (!getTaskGuide(state).isEmpty())
            ComponentUiManager.instance.showUi(
                getTaskGuide(state).uiType,
                getTaskGuide(state).ui
            )
    }

    open fun finishIfCompleted(state: SubTaskState) {
        if (getTaskStatus(state).isCompleted()) {
            dispatchFinishAction(getTaskInfo(state).actionId)
        }
    }

    open fun syncStore(state: SubTaskState) {
        getStore().syncActiveTaskInfo(getTaskInfo(state))
        getStore().syncPassiveTaskInfo(getTaskInfo(state))
        recoverActiveTask()
    }

    private fun dispatchFinishAction(actionId: String) {
        // Looks the task up again by action id in the current controller and works on a deep copy
        // of it; if no task matches, nothing is dispatched.
        val taskInfo = getStore().getTaskInfoByActionId(actionId)?.deepCopy()
            ?: return

        BDPTask.innerInstance.storeDispatch(
            taskInfo,
            ActionFinishReq(
                taskInfo.singleKey
            )
        )
    }

    fun getStore(): TaskController {
        return store.getState()
    }

    /** 恢复当前正在执行的任务 */
    fun recoverActiveTask() {
        // A null recover state means nothing is restored; otherwise that task's info is reset to
        // running.
        getStore().getRecoverState()
            ?.let {
                DebugTrace.debug { "recover task: ${it.taskInfo.toJson()}" }
                BDPTask.innerInstance.resetTaskInfo2Running(it.taskInfo)
                DebugTrace.debug { "cur active:${getStore().getActiveState()?.toJson()}" }
            }
    }

}
