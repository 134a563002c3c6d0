package com.baidu.bdtask.ctrl.actions.finishreq

import com.baidu.bdtask.ctrl.BaseTaskAction

/** Asks the task server to finish a completed task; the finish middleware sends the request. */
class ActionFinishReq(private val singleKey: String) : BaseTaskAction(singleKey) {
    override fun getActionName(): String = "TaskFinishReqAction"

    override fun getSingleKey(): String = singleKey
}
