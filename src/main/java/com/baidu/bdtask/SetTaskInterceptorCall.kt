/*
 * When invoked, attaches the given interceptor to this action ID on BDPTask.instance.
 */
package com.baidu.bdtask

import com.baidu.bdtask.ctrl.interceptor.BaseTaskInterceptor

class SetTaskInterceptorCall(private val actionId: String, private val taskInterceptor: BaseTaskInterceptor) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.setTaskInterceptor(actionId, taskInterceptor)
    }

}
