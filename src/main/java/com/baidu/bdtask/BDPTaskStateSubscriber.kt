/*
 * Logs every state change it receives, then hands each non-null SubTaskState to the owning BDPTask
 * through dispatchState, routing it first through the state's interceptor when one is set.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.framework.redux.Subscriber
import com.baidu.bdtask.framework.utils.DebugTrace

class BDPTaskStateSubscriber(private val task: BDPTask) :
    Subscriber<SubTaskState?> {
    override fun onStateChanged(state: SubTaskState?) {
        DebugTrace.debug("get newState: " + state?.taskStatus + ",taskInfo:" + state?.taskInfo, "state")
        // A null state is still logged, with null fields, but is never dispatched.
        state?.let { subTaskState ->
            // An interceptor decides when the state is dispatched; without one it is dispatched at once
            val interceptor = subTaskState.interceptor
            if (interceptor != null) {
                // The interceptor sees only a new TaskState built from info and status, and
                // dispatch waits until it runs the callback.
                interceptor.onChange(TaskState(subTaskState.taskInfo, subTaskState.taskStatus)) {
                    task.dispatchState(subTaskState)
                }
            } else {
                task.dispatchState(subTaskState)
            }
        }
    }
}
