package com.baidu.bdtask

import com.baidu.bdtask.callbacks.TaskCallback

/**
 * Deferred removal of taskCallback for actionId; nothing changes until invoked.
 */
class UnRegisterTaskListenerCall(private val actionId: String, private val taskCallback: TaskCallback) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.unRegisterTaskListenerWithActionId(actionId, taskCallback)
    }

}
