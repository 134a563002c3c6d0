/*
 * Produces, when invoked, an error trace line from the status's current code and message.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.model.TaskStatus

class DispatchErrorTrace(private val status: TaskStatus) :
    Function0<String> {
    override fun invoke(): String {
        return "errorNo:${status.curStatusCode} errorMsg:${status.curStatusCodeMsg}"
    }

}
