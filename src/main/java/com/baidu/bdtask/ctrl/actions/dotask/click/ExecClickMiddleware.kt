/*
 * Redux-style middleware that checks click actions against the task controller before passing them
 * on. Any action that is not an ExecClickAction goes straight to the next handler. For a click on
 * a task that is not enabled, the action is marked with a not-enabled code and message and then
 * forwarded.
 */
package com.baidu.bdtask.ctrl.actions.dotask.click

import com.baidu.bdtask.ctrl.TaskController
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.redux.Action
import com.baidu.bdtask.framework.utils.DebugTrace

class ExecClickMiddleware {

    fun createMiddleware(): ((Action) -> Unit, () -> TaskController?) -> ((Action) -> Unit) -> ((Action) -> Unit) =
            { _, getState ->
                { next ->
                    { action ->
                        if (action is ExecClickAction) {
                            // If the controller or the sub-task state is null, the click action is
                            // never passed to next and stops here.
                            getState()?.let { taskController ->
                                // 查询当前任务的子状态，未启用时带上错误码继续派发
                                taskController.getSubTaskState(action.getSingleKey())?.let {
                                    when (it.taskStatus.isEnable()) {
                                        false -> {
                                            DebugTrace.debug("task is not enable", logTag = "state")
                                            // 修改当前Action的状态码
                                            action.updateStatusCode(TaskStatus.CODE_NOT_ENABLE)
                                            action.updateStatusMsg("task is not enable , because of unregistered or keep in silence")
                                            // The disabled click is still forwarded, so later
                                            // handlers see the error code rather than losing the
                                            // action.
                                            next(action)
                                        }
                                        else -> next(action)
                                    }
                                }
                            }
                        } else {
                            next(action)
                        }
                    }
                }
            }
}
