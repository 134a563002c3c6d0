package com.baidu.bdtask.ctrl.actions

import com.baidu.bdtask.ctrl.BaseTaskAction
import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.ctrl.repo.TaskResult
import com.baidu.bdtask.model.info.TaskInfo

/** Puts a new task into the store. */
class RegisterTaskAction(val taskInfo: TaskInfo, val subTaskState: SubTaskState) : BaseTaskAction(taskInfo.singleKey) {
    override fun getActionName(): String = "TaskRegisterAction"
}

/** Puts a task saved in an earlier run back into the store. */
class RestoreTaskAction(val subTaskState: SubTaskState) : BaseTaskAction(subTaskState.taskInfo.singleKey) {
    override fun getActionName(): String = "TaskRestoreAction"
}

/** Adds time (ms) stayed on a duration task's action. */
class AddDurationAction(singleKey: String, val durationMs: Long) : BaseTaskAction(singleKey) {
    override fun getActionName(): String = "TaskAddDurationAction"
}

/** Interrupts a task with a code. */
class InterruptTaskAction(singleKey: String, val errorNo: Int) : BaseTaskAction(singleKey) {
    override fun getActionName(): String = "TaskInterruptAction"
}

/** Records the task server's answer to a finish request. */
class FinishResultAction(singleKey: String, val result: TaskResult) : BaseTaskAction(singleKey) {
    override fun getActionName(): String = "TaskFinishResultAction"
}
