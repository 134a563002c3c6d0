/*
 * Action that unregisters a task. Its key defaults to the task info's key, and the optional status
 * code and message go to BaseTaskAction.
 */
package com.baidu.bdtask.ctrl.actions.unregister

import com.baidu.bdtask.ctrl.BaseTaskAction
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo

/*
 * 任务去注册的Action
 *
 * @param taskInfo 任务的基本信息
 * @param singleKey 唯一ID
 *
 */
class UnRegisterTaskAction(
        val taskInfo: TaskInfo,
        private val singleKey: String = taskInfo.singleKey,
        statusCode: Int? = null,
        statusMsg: String? = null
) : BaseTaskAction(
    singleKey, statusCode, statusMsg
) {

    override fun getActionName(): String {
        return "TaskUnRegisterAction"
    }

    override fun getSingleKey(): String {
        return singleKey
    }

    /**
     * Always unregistered, unlike ResetTaskAction, whose status is a constructor parameter.
     */
    fun getStatus(): Int {
        return TaskStatus.STATUS_UNREGISTERED
    }
}
