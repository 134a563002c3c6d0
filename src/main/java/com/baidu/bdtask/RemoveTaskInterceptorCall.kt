/*
 * When invoked, removes the interceptor for this action ID on BDPTask.instance.
 */
package com.baidu.bdtask

class RemoveTaskInterceptorCall(private val actionId: String) :
    Function0<Unit> {
    override fun invoke() {
        BDPTask.instance.removeTaskInterceptor(actionId)
    }

}
