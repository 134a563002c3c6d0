package com.baidu.bdtask.strategy

import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

/**
 * A strategy decides from a task and its current status code whether that task counts as handled.
 */
interface TaskStrategy {

    // By default only status code 304 counts as handled
    fun canHandle(info: TaskInfo, code: Int): Boolean {
        return code == TaskStatus.CODE_DUPLICATE
    }

    /** Whether the code needs no handling for this task; by default what canHandle says. */
    fun isHandled(info: TaskInfo, code: Int): Boolean {
        return canHandle(info, code)
    }

    /** Handles a task whose last change ended with an error code. */
    fun handleError(state: SubTaskState) {
    }

}
