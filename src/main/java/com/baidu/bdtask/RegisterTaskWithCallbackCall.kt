/*
 * Registers a raw task string and its callback on BDPTask.instance, but only once invoked.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callbacks.TaskCallback

class RegisterTaskWithCallbackCall(private val rawTaskStr: String, private val taskCallback: TaskCallback) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.registerTaskWithInfo(rawTaskStr, taskCallback)
    }

}
