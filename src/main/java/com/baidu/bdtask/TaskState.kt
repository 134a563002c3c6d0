package com.baidu.bdtask

import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

/** A copy of one task's info and status, as handed to the host. */
class TaskState(val taskInfo: TaskInfo, val taskStatus: TaskStatus) {
    override fun toString(): String = "TaskState(taskInfo=$taskInfo, taskStatus=$taskStatus)"
}
