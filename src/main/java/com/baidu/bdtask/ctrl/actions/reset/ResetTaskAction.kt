/*
 * Action that resets a task's state. It holds the task info and takes its key from that info
 * unless another key is given. It also carries the status to apply, running by default, plus an
 * optional code and message.
 */
package com.baidu.bdtask.ctrl.actions.reset

import com.baidu.bdtask.ctrl.BaseTaskAction
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

/*
 * 重置任务的状态的Action
 *
 * @param taskInfo 任务的基本信息
 * @param singleKey 唯一ID
 *
 */
class ResetTaskAction(
    val taskInfo: TaskInfo,
    private val singleKey: String = taskInfo.singleKey,
    val status: Int = TaskStatus.STATUS_RUNNING,
    statusCode: Int? = null,
    statusMsg: String? = null
) : BaseTaskAction(singleKey, statusCode, statusMsg) {

    override fun getActionName(): String {
        return "TaskResetAction"
    }

    override fun getSingleKey(): String {
        return singleKey
    }
}
