/*
 * When invoked, unregisters the task with this action ID from BDPTask.instance.
 */
package com.baidu.bdtask

class UnregisterTaskCall(private val actionId: String) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.unregisterTaskWithActionId(actionId)
    }

}
