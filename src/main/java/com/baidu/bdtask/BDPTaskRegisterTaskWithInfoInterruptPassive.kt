/*
 * Produces, when invoked, a trace line reporting an interrupted passive task and its info.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.SubTaskState

class BDPTaskRegisterTaskWithInfoInterruptPassive(private val state: SubTaskState) :
    Function0<String> {
    override fun invoke(): String {
        return "interrupt passiveTask ${state.taskInfo}"
    }

}
