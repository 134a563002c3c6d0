package com.baidu.bdtask.callbacks

import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

/** Told (on the main thread) each change of the tasks on the action it listens to. */
interface TaskCallback {
    fun onChanged(taskInfo: TaskInfo, taskStatus: TaskStatus)

    /** Something went wrong with the task; errorCode as in TaskStatus. */
    fun onError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String)
}
