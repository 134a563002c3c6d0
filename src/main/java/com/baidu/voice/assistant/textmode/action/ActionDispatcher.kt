/*
 * Sends an action group to the executor registered under its business key. Groups with null data,
 * or with a key that has no executor, are dropped silently.
 */
package com.baidu.voice.assistant.textmode.action

class ActionDispatcher {

    private val mActionExecutors = mutableMapOf<String, ActionExecutor>()


    /**
     * 页面分发分发Action
     *
     * @param actionGroup
     */
    fun dispatchAction(actionGroup: ActionGroup?) {
        val key = actionGroup?.data?.business
        val executor = mActionExecutors[key]
        executor?.executeAction(actionGroup?.bizContext, actionGroup?.data?.actions)
    }

    fun addActionExecutor(biz: String, actionExecutor: ActionExecutor) {
        // Registering again under the same biz replaces the earlier executor.
        mActionExecutors[biz] = actionExecutor
    }

    fun removeActionExecutor(actionId: String) {
        mActionExecutors.remove(actionId)
    }
}
