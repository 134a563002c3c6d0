/*
 * Routes each lifecycle event of a sub-task to one of two strategy objects built over the same
 * store. Passive tasks go to the interrupt strategy and InitiActive tasks go to the response
 * strategy. Each dispatch method checks the passive flag first, so a task flagged as both is
 * handled only as passive, and a task flagged as neither is ignored. Instances come only from
 * create.
 */
package com.baidu.bdtask.strategy

import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.TaskController
import com.baidu.bdtask.framework.redux.Store
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.strategy.impl.lifecycle.InterruptLifecycleStrategy
import com.baidu.bdtask.strategy.impl.lifecycle.ResponseLifecycleStrategy

class LifecycleDispatcher private constructor(
    private val store: Store<TaskController>,
) {
    /**
     * Both strategies get the store passed to create, so both act on the same state.
     */
    private val initiActiveLifecycle: ResponseLifecycleStrategy = ResponseLifecycleStrategy(store)
    private val passiveLifecycle: InterruptLifecycleStrategy = InterruptLifecycleStrategy(store)

    fun dispatchCreate(subTaskState: SubTaskState) {
        if (resolveTaskInfo(subTaskState).isPassiveTask) {
            passiveLifecycle.showGuideUi(subTaskState)
        } else if (resolveTaskInfo(subTaskState).isInitiActiveTask) {
            initiActiveLifecycle.showGuideUi(subTaskState)
        }
    }

    fun dispatchStart(subTaskState: SubTaskState) {
        if (resolveTaskInfo(subTaskState).isPassiveTask) {
            passiveLifecycle.finishIfCompleted(subTaskState)
        } else if (resolveTaskInfo(subTaskState).isInitiActiveTask) {
            initiActiveLifecycle.finishIfCompleted(subTaskState)
        }
    }

    /**
     * Resume calls differently named steps for each kind, handleResult for passive and
     * handleResponse for InitiActive.
     */
    fun dispatchResume(subTaskState: SubTaskState) {
        if (resolveTaskInfo(subTaskState).isPassiveTask) {
            passiveLifecycle.handleResult(subTaskState)
        } else if (resolveTaskInfo(subTaskState).isInitiActiveTask) {
            initiActiveLifecycle.handleResponse(subTaskState)
        }
    }

    /**
     * On pause, passive tasks are interrupted while InitiActive tasks get onPrepare instead.
     */
    fun dispatchPause(subTaskState: SubTaskState) {
        if (resolveTaskInfo(subTaskState).isPassiveTask) {
            passiveLifecycle.handleInterrupt(subTaskState)
        } else if (resolveTaskInfo(subTaskState).isInitiActiveTask) {
            initiActiveLifecycle.onPrepare(subTaskState)
        }
    }

    fun dispatchStop(subTaskState: SubTaskState) {
        if (resolveTaskInfo(subTaskState).isPassiveTask) {
            passiveLifecycle.syncStore(subTaskState)
        } else if (resolveTaskInfo(subTaskState).isInitiActiveTask) {
            initiActiveLifecycle.syncStore(subTaskState)
        }
    }

    /**
     * The flags are read again on each call, so a method's second check sees the same taskInfo as
     * its first.
     */
    private fun resolveTaskInfo(subTaskState: SubTaskState): TaskInfo {
        return subTaskState.taskInfo
    }

    companion object {
        fun create(store: Store<TaskController>): LifecycleDispatcher {
            return LifecycleDispatcher(store)
        }
    }
}
