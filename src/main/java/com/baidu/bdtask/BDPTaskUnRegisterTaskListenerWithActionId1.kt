package com.baidu.bdtask

import com.baidu.bdtask.callbacks.TaskCallback

/**
 * Deferred removal of taskCallback for actonId; nothing changes until invoked.
 */
class BDPTaskUnRegisterTaskListenerWithActionId1(private val actonId: String, private val taskCallback: TaskCallback) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.unRegisterTaskListenerWithActionId(actonId, taskCallback)
    }

}
