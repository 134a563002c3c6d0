/*
 * Wraps an async task-state lookup over several action ids, spreading the array as varargs and
 * reporting through callback.
 */
package com.baidu.bdtask

class FindFirstTaskStateAsyncCall(
    private val callback: TaskStateCallback,
    private val actionIds: Array<String>
) : Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.findTaskStateByActionIdsAsync(callback, *actionIds)
    }
}
