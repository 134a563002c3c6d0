/*
 * Wraps an addDurationWithActionId call carrying a millisecond slice; it runs against whatever
 * BDPTask.instance holds when invoked.
 */
package com.baidu.bdtask

class AddDurationCall(private val actionId: String, private val sliceTimeMs: Long) : (() -> Unit) {
    override fun invoke() {
        BDPTask.instance.addDurationWithActionId(actionId, sliceTimeMs)
    }
}
