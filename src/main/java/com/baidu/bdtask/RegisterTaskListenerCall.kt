/*
 * Wraps attaching a TaskCallback to one action id on BDPTask.instance; the listener is registered
 * only when this object is invoked.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callbacks.TaskCallback

class RegisterTaskListenerCall(
    private val actionId: String,
    private val taskCallback: TaskCallback
) : Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.registerTaskListenerWithActionId(actionId, taskCallback)
    }
}
