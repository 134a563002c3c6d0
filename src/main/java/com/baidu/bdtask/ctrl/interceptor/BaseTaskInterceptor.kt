package com.baidu.bdtask.ctrl.interceptor

import com.baidu.bdtask.TaskState

/**
 * Decides when a task's changes go out to its listeners, strategies and UI: onChange gets each new
 * state and runs dispatch when (and if) the change may go out. By default it goes out at once.
 */
abstract class BaseTaskInterceptor {
    open fun onChange(taskState: TaskState, dispatch: () -> Unit) {
        dispatch()
    }
}
