/*
 * Wraps a lookup over several action ids; the TaskState it finds, or null, becomes the invoke
 * result.
 */
package com.baidu.bdtask

class FindFirstTaskStateCall(private val actionIds: Array<String>) : Function0<TaskState?> {
    override fun invoke(): TaskState? {
        return BDPTask.instance.findTaskStateByActionIds(*actionIds)
    }
}
