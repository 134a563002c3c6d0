/*
 * Produces, when invoked, a trace string that tags an add-action call with the task info.
 */
package com.baidu.bdtask

import com.baidu.bdtask.model.info.TaskInfo

class AddActionTrace(private val taskInfo: TaskInfo) :
    Function0<String> {
    override fun invoke(): String {
        return "addActionWithActionId:$taskInfo"
    }

}
