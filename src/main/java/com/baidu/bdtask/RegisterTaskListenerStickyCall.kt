/*
 * Wraps a sticky listener registration keyed by a full TaskInfo rather than an action id;
 * BDPTask.instance is read only when it is invoked.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callbacks.TaskCallback
import com.baidu.bdtask.model.info.TaskInfo

class RegisterTaskListenerStickyCall(
    private val taskInfo: TaskInfo,
    private val taskCallback: TaskCallback
) : Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.registerTaskListenerSticky(taskInfo, taskCallback)
    }
}
