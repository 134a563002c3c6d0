/*
 * Action sent when a task is run by a click. It carries the task key, an extra ID that defaults to
 * empty, and an optional status code and message.
 */
package com.baidu.bdtask.ctrl.actions.dotask.click

import com.baidu.bdtask.ctrl.BaseTaskAction
import com.baidu.bdtask.ctrl.model.TaskStatus

/*
* 点击执行任务的Action
*
* @param singleKey 具体任务id
* @param duplicateId 增加的唯一ID
* */
class ExecClickAction(
    private val singleKey: String,
    private val duplicateId: String = "",
    statusCode: Int? = null,
    statusMsg: String? = null
) : BaseTaskAction(
    singleKey, statusCode, statusMsg
) {

    override fun getActionName(): String {
        return "TaskExecClickAction"
    }

    override fun getSingleKey(): String {
        return singleKey
    }

    fun getDuplicateId(): String {
        return duplicateId
    }

    /**
     * Always running, whatever status code the action carries.
     */
    fun getStatus(): Int {
        return TaskStatus.STATUS_RUNNING
    }
}
