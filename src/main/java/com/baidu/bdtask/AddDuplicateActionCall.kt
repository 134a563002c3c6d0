/*
 * Wraps an addActionWithActionId call that also passes duplicateId; it uses whatever
 * BDPTask.instance holds when invoked.
 */
package com.baidu.bdtask

class AddDuplicateActionCall(private val actionId: String, private val duplicateId: String) : Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.addActionWithActionId(actionId, duplicateId)
    }
}
