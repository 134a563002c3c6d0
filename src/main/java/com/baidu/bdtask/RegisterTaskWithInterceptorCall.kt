/*
 * Registers a raw task string with a callback and an interceptor on BDPTask.instance, but only
 * once invoked.
 */
package com.baidu.bdtask

import com.baidu.bdtask.callbacks.TaskCallback
import com.baidu.bdtask.ctrl.interceptor.BaseTaskInterceptor

class RegisterTaskWithInterceptorCall(private val rawTaskStr: String, private val taskCallback: TaskCallback, private val taskInterceptor: BaseTaskInterceptor) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.registerTaskWithInfo(rawTaskStr, taskCallback, taskInterceptor)
    }

}
