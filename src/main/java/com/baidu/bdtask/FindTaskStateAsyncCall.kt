/*
 * Wraps an async lookup of one action id's task state; the result goes to callback and is not
 * returned.
 */
package com.baidu.bdtask

class FindTaskStateAsyncCall(
    private val actionId: String,
    private val callback: TaskStateCallback
) : Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.findTaskStateByActionIdAsync(actionId, callback)
    }
}
