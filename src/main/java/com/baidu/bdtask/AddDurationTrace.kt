/*
 * Produces, when invoked, a trace string that tags an add-duration call with the task info.
 */
package com.baidu.bdtask

import com.baidu.bdtask.model.info.TaskInfo

class AddDurationTrace(private val taskInfo: TaskInfo) :
    Function0<String> {
    override fun invoke(): String {
        return "addDurationWithActionId:$taskInfo"
    }

}
