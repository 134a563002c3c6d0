/*
 * Wraps one addActionWithActionId call as a function object; BDPTask.instance is read only when it
 * is invoked.
 */
package com.baidu.bdtask

class AddActionCall(private val actionId: String) : Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.addActionWithActionId(actionId)
    }
}
