/*
 * Produces, when invoked, a trace line reporting an interrupted active task and its info.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.SubTaskState

class BDPTaskRegisterTaskWithInfoInterruptActive(private val state: SubTaskState) :
    Function0<String> {
    override fun invoke(): String {
        return "interrupt initiActiveTask ${state.taskInfo}"
    }

}
