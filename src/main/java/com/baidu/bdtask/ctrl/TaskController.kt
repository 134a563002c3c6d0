/*
 * Holds the task store's state and acts as its reducer. reduce applies one action to the
 * controller in place and keeps a deep copy of the changed task in changedState, or null when
 * nothing changed. Register and restore actions store a task under its singleKey and make it the
 * current active or passive task. Every other action must be a BaseTaskAction whose key names a
 * stored task. Click and duration actions count progress until the rule is met and the task is
 * completed, while finish results, interrupts, resets and unregistration set the status directly.
 */
package com.baidu.bdtask.ctrl

import com.baidu.bdtask.ctrl.actions.AddDurationAction
import com.baidu.bdtask.ctrl.actions.FinishResultAction
import com.baidu.bdtask.ctrl.actions.InterruptTaskAction
import com.baidu.bdtask.ctrl.actions.RegisterTaskAction
import com.baidu.bdtask.ctrl.actions.RestoreTaskAction
import com.baidu.bdtask.ctrl.actions.dotask.click.ExecClickAction
import com.baidu.bdtask.ctrl.actions.reset.ResetTaskAction
import com.baidu.bdtask.ctrl.actions.unregister.UnRegisterTaskAction
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.redux.Action
import com.baidu.bdtask.framework.redux.State
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.model.response.TaskResponseData

/**
 * The task store's state: the registered tasks by singleKey, which initiative (active) and which
 * passive task currently runs, and a copy of the task the last action changed (null when it
 * changed none).
 */
class TaskController : State<TaskController> {
    /**
     * Ordered by when each key was first put. getStateByActionId takes the last match in that
     * order when several tasks share an actionId.
     */
    private val states = LinkedHashMap<String, SubTaskState>()
    /**
     * These keys are not cleared on unregister, so they may name a task no longer in states.
     * getActiveState and getPassiveState then return null.
     */
    private var activeKey: String? = null
    private var passiveKey: String? = null

    var changedState: SubTaskState? = null
        private set

    fun getSubTaskState(singleKey: String): SubTaskState? = states[singleKey]

    fun getStateBySingleKey(singleKey: String): SubTaskState? = states[singleKey]

    fun getStateByActionId(actionId: String): SubTaskState? = states.values.lastOrNull { it.taskInfo.actionId == actionId }

    fun getTaskInfoByActionId(actionId: String): TaskInfo? = getStateByActionId(actionId)?.taskInfo

    fun getAllStates(): List<SubTaskState> = states.values.toList()

    fun getActiveState(): SubTaskState? = activeKey?.let { states[it] }

    fun getPassiveState(): SubTaskState? = passiveKey?.let { states[it] }

    /** The active task, when a passive one interrupted it and it can run again. */
    fun getRecoverState(): SubTaskState? = getActiveState()?.takeIf { it.taskStatus.isInterrupted() }

    /** Brings the active-task record up to date with the task's info; a gone task is no longer active. */
    fun syncActiveTaskInfo(taskInfo: TaskInfo) {
        if (activeKey == taskInfo.singleKey) {
            // If the key is active but its task is gone, the active key is cleared rather than the
            // task being put back.
            states[taskInfo.singleKey]?.let { it.taskInfo = taskInfo } ?: run { activeKey = null }
        }
    }

    fun syncPassiveTaskInfo(taskInfo: TaskInfo) {
        if (passiveKey == taskInfo.singleKey) {
            states[taskInfo.singleKey]?.let { it.taskInfo = taskInfo } ?: run { passiveKey = null }
        }
    }

    private fun put(state: SubTaskState) {
        states[state.taskInfo.singleKey] = state
        // A later put of the same kind replaces the key, so only one active and one passive task
        // are current.
        if (state.taskInfo.isPassiveTask) {
            passiveKey = state.taskInfo.singleKey
        } else {
            activeKey = state.taskInfo.singleKey
        }
    }

    /** Applies one action; the state changed is kept (as a copy) in changedState. */
    private fun apply(action: Action): SubTaskState? {
        when (action) {
            is RegisterTaskAction -> {
                put(action.subTaskState)
                return action.subTaskState
            }
            is RestoreTaskAction -> {
                put(action.subTaskState)
                return action.subTaskState
            }
        }
        if (action !is BaseTaskAction) {
            return null
        }
        // An action for a key not in the store changes nothing, so changedState becomes null.
        val state = states[action.getSingleKey()] ?: return null
        val status = state.taskStatus
        val code = action.getStatusCode()
        // For example, a middleware setting CODE_NOT_ENABLE gets that code and message stored, and
        // the action itself is not applied.
        if (code != null && code != TaskStatus.CODE_OK) {
            status.curStatusCode = code
            status.curStatusCodeMsg = action.getStatusMsg() ?: ""
            return state
        }
        // The code from an earlier action is cleared even when the branch below then returns null.
        status.curStatusCode = TaskStatus.CODE_OK
        status.curStatusCodeMsg = ""
        when (action) {
            is ExecClickAction -> {
                // Clicks count only on a running click task.
                if (!state.taskInfo.isClickAction() || !status.isRunning()) return null
                val duplicateId = action.getDuplicateId()
                // add returns false for an id seen before, so the click isn't counted and
                // CODE_DUPLICATE is recorded. An empty id skips this check.
                if (duplicateId.isNotEmpty() && !status.process.duplicateIds.add(duplicateId)) {
                    status.curStatusCode = TaskStatus.CODE_DUPLICATE
                    status.curStatusCodeMsg = "action $duplicateId was counted before"
                    return state
                }
                // With repeat 3, the third counted click completes the task. Later clicks return
                // null because the task is no longer running.
                status.process.repeatTimes++
                if (status.process.repeatTimes >= state.taskInfo.taskRule.repeat) {
                    status.curStatus = TaskStatus.STATUS_COMPLETED
                }
            }
            is AddDurationAction -> {
                // Durations of zero or less are ignored.
                if (state.taskInfo.isClickAction() || !status.isRunning() || action.durationMs <= 0) return null
                status.process.stayDurTimeMs += action.durationMs
                // With stay 60,000, having 59,000 ms stayed plus 1,500 more gives 60,500, so the
                // task is completed.
                if (status.process.stayDurTimeMs >= state.taskInfo.taskRule.stay) {
                    status.curStatus = TaskStatus.STATUS_COMPLETED
                }
            }
            is ResetTaskAction -> {
                // Progress is kept, and the action's status then replaces RUNNING.
                state.reset2Running(false)
                status.curStatus = action.status
            }
            is InterruptTaskAction -> {
                status.curStatus = TaskStatus.STATUS_INTERRUPTED
                status.interruptErrorNo = action.errorNo
            }
            is FinishResultAction -> {
                // An expired task is marked force-cleaned whatever the result.
                if (state.taskInfo.isExpired()) {
                    state.markForceCleaned()
                }
                if (action.result.isSuccess) {
                    state.taskInfo.response = action.result.data ?: TaskResponseData()
                    status.curStatus = TaskStatus.STATUS_FINISHED
                } else {
                    // On failure only the code and message change. curStatus stays as it was.
                    status.curStatusCode = action.result.errorCode
                    status.curStatusCodeMsg = action.result.errorMessage
                }
            }
            is UnRegisterTaskAction -> {
                // The task leaves the store, but the returned copy still carries the action's
                // status.
                states.remove(action.getSingleKey())
                state.markForceCleaned()
                status.curStatus = action.getStatus()
            }
            else -> return null
        }
        return state
    }

    companion object {
        /** The store's reducer: the controller is changed in place (under the store's lock). */
        fun reduce(action: Action, controller: TaskController): TaskController {
            // Thanks to the copy, later actions on the stored task don't alter changedState.
            controller.changedState = controller.apply(action)?.deepCopy()
            return controller
        }
    }
}
