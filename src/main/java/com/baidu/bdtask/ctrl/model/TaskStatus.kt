package com.baidu.bdtask.ctrl.model

import org.json.JSONArray
import org.json.JSONObject

/** How far a task has got: clicks counted, time stayed, and the duplicate ids already counted. */
class TaskProcess(var repeatTimes: Int = 0, var stayDurTimeMs: Long = 0, val duplicateIds: MutableSet<String> = mutableSetOf()) {
    fun deepCopy() = TaskProcess(repeatTimes, stayDurTimeMs, duplicateIds.toMutableSet())

    fun toJson(): JSONObject = JSONObject().put("repeatTimes", repeatTimes).put("stayDurTimeMs", stayDurTimeMs)
        .put("duplicateIds", JSONArray(duplicateIds.toList()))

    companion object {
        fun fromJson(json: JSONObject?): TaskProcess {
            val ids = mutableSetOf<String>()
            json?.optJSONArray("duplicateIds")?.let { for (i in 0 until it.length()) ids.add(it.optString(i)) }
            return TaskProcess(json?.optInt("repeatTimes") ?: 0, json?.optLong("stayDurTimeMs") ?: 0, ids)
        }
    }
}

/**
 * A task's status (curStatus), the code and message of the last thing that happened to it (0 when
 * it went well), the code it was interrupted with, and its process.
 */
class TaskStatus(
    var curStatus: Int = STATUS_REGISTERED,
    var curStatusCode: Int = CODE_OK,
    var curStatusCodeMsg: String = "",
    var interruptErrorNo: Int = 0,
    var process: TaskProcess = TaskProcess()
) {
    /** Registered and not interrupted: actions count. */
    fun isEnable(): Boolean = curStatus != STATUS_UNREGISTERED && curStatus != STATUS_INTERRUPTED

    fun isRunning(): Boolean = curStatus == STATUS_RUNNING

    /** The task's rule is met and its finish request is under way. */
    fun isCompleted(): Boolean = curStatus == STATUS_COMPLETED

    /** The task server has answered the finish request. */
    fun isFinished(): Boolean = curStatus == STATUS_FINISHED

    fun isUnRegistered(): Boolean = curStatus == STATUS_UNREGISTERED

    fun isInterrupted(): Boolean = curStatus == STATUS_INTERRUPTED

    fun deepCopy() = TaskStatus(curStatus, curStatusCode, curStatusCodeMsg, interruptErrorNo, process.deepCopy())

    fun toJson(): JSONObject = JSONObject().put("curStatus", curStatus).put("curStatusCode", curStatusCode)
        .put("curStatusCodeMsg", curStatusCodeMsg).put("interruptErrorNo", interruptErrorNo).put("process", process.toJson())

    override fun toString(): String = toJson().toString()

    companion object {
        const val STATUS_REGISTERED = 2
        const val STATUS_UNREGISTERED = 4
        const val STATUS_RUNNING = 8
        const val STATUS_COMPLETED = 16
        const val STATUS_FINISHED = 32
        const val STATUS_INTERRUPTED = 64

        const val CODE_OK = 0
        /** Interrupted because another task took its place. */
        const val CODE_INTERRUPT_BY_OTHER = 102
        /** The finish request's answer could not be read. */
        const val CODE_RESPONSE_ERROR = 301
        /** The finish request failed. */
        const val CODE_REQUEST_FAILED = 302
        /** The action's duplicate id was counted before. */
        const val CODE_DUPLICATE = 304
        /** The task is unregistered or interrupted. */
        const val CODE_NOT_ENABLE = 305
        /** A passive task is done. */
        const val CODE_PASSIVE_DONE = 400

        fun fromJson(json: JSONObject?): TaskStatus = TaskStatus(
            json?.optInt("curStatus", STATUS_RUNNING) ?: STATUS_RUNNING, json?.optInt("curStatusCode") ?: CODE_OK,
            json?.optString("curStatusCodeMsg") ?: "", json?.optInt("interruptErrorNo") ?: 0,
            TaskProcess.fromJson(json?.optJSONObject("process"))
        )
    }
}
