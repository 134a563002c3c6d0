/*
 * Returns the TaskState for one action id, or null, from the current BDPTask instance.
 */
package com.baidu.bdtask

class FindTaskStateCall(private val actionId: String) : Function0<TaskState?> {
    override fun invoke(): TaskState? {
        return BDPTask.instance.findTaskStateByActionId(actionId)
    }
}
