package com.baidu.bdtask.ctrl

import com.baidu.bdtask.ctrl.interceptor.BaseTaskInterceptor
import com.baidu.bdtask.ctrl.model.TaskProcess
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.info.TaskInfo
import org.json.JSONObject

/** One registered task in the store: its info, its status and the interceptor of its changes. */
class SubTaskState(
    var taskInfo: TaskInfo,
    var taskStatus: TaskStatus,
    var interceptor: BaseTaskInterceptor? = null,
    private var forceCleaned: Boolean = false
) {
    /** The task was removed from outside (unregistered by the host) rather than run to its end. */
    fun isForceCleaned(): Boolean = forceCleaned

    fun markForceCleaned() {
        forceCleaned = true
    }

    /** Sets the task running again; with clearProcess its counted clicks and time start anew. */
    fun reset2Running(clearProcess: Boolean) {
        taskStatus.curStatus = TaskStatus.STATUS_RUNNING
        taskStatus.curStatusCode = TaskStatus.CODE_OK
        taskStatus.curStatusCodeMsg = ""
        taskStatus.interruptErrorNo = 0
        if (clearProcess) {
            taskStatus.process = TaskProcess()
        }
    }

    fun deepCopy() = SubTaskState(taskInfo.deepCopy(), taskStatus.deepCopy(), interceptor, forceCleaned)

    fun toJson(): JSONObject = JSONObject().put("info", taskInfo.toJson()).put("status", taskStatus.toJson())

    companion object {
        fun fromJson(json: JSONObject): SubTaskState? {
            val info = json.optJSONObject("info")?.let { TaskInfo.fromJson(it) } ?: return null
            return SubTaskState(info, TaskStatus.fromJson(json.optJSONObject("status")))
        }
    }
}
