package com.baidu.bdtask.ctrl

import com.baidu.bdtask.framework.redux.Action

/**
 * An action on one task (singleKey). A status code set on it (e.g. by a middleware) makes the
 * reducer record that code instead of applying the action.
 */
abstract class BaseTaskAction(
    private val key: String,
    private var statusCode: Int? = null,
    private var statusMsg: String? = null
) : Action {

    abstract fun getActionName(): String

    open fun getSingleKey(): String = key

    fun getStatusCode(): Int? = statusCode

    fun getStatusMsg(): String? = statusMsg

    fun updateStatusCode(code: Int) {
        statusCode = code
    }

    fun updateStatusMsg(msg: String) {
        statusMsg = msg
    }

    override fun e(): String = "${getActionName()} key:${getSingleKey()} code:$statusCode msg:$statusMsg"
}
