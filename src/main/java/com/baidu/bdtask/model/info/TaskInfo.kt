package com.baidu.bdtask.model.info

import com.baidu.bdtask.model.guide.TaskGuideData
import com.baidu.bdtask.model.response.TaskResponseData
import org.json.JSONObject

/**
 * What a task asks: a number of clicks (repeat) or a time in ms (stay) on one action, whether each
 * click must carry a new duplicate id (unique), and how long the task lives (expire, epoch ms; 0 is
 * for ever).
 */
class TaskRuleData(val repeat: Int = 0, val stay: Long = 0, val isNeedUnique: Boolean = false, val expire: Long = 0) {
    fun toJson(): JSONObject = JSONObject().put("repeat", repeat).put("stay", stay).put("unique", isNeedUnique).put("expire", expire)

    companion object {
        fun fromJson(json: JSONObject?): TaskRuleData = TaskRuleData(
            json?.optInt("repeat") ?: 0, json?.optLong("stay") ?: 0,
            json?.optBoolean("unique") ?: false, json?.optLong("expire") ?: 0
        )
    }
}

/**
 * A task as its JSON describes it:
 * {"id", "actionId", "type": "click"|"duration", "mode": "active"|"passive", "rule": {...},
 *  "guide": {"uiType", "ui"}, "url": finish request URL, "token"}.
 * An initiative (active) task is one the user set out to do; a passive one comes along and gives way.
 */
class TaskInfo(
    val id: String,
    val actionId: String,
    val type: String,
    val mode: String,
    val taskRule: TaskRuleData,
    val taskGuide: TaskGuideData,
    val url: String,
    val token: String,
    var response: TaskResponseData = TaskResponseData()
) {
    /** One task on one action. */
    val singleKey: String
        get() = "$id#$actionId"

    val isInitiActiveTask: Boolean
        get() = mode == MODE_ACTIVE

    val isPassiveTask: Boolean
        get() = mode == MODE_PASSIVE

    fun isClickAction(): Boolean = type == TYPE_CLICK

    fun isExpired(now: Long = System.currentTimeMillis()): Boolean = taskRule.expire in 1 until now

    fun deepCopy(): TaskInfo = fromJson(toJson())!!

    fun toJson(): JSONObject = JSONObject()
        .put("id", id).put("actionId", actionId).put("type", type).put("mode", mode)
        .put("rule", taskRule.toJson()).put("guide", taskGuide.toJson()).put("url", url).put("token", token)
        .put("response", response.toJson())

    override fun toString(): String = toJson().toString()

    companion object {
        const val TYPE_CLICK = "click"
        const val TYPE_DURATION = "duration"
        const val MODE_ACTIVE = "active"
        const val MODE_PASSIVE = "passive"

        /** Null when the JSON lacks an id or action id, names no known type, or asks for nothing. */
        fun fromJson(json: JSONObject): TaskInfo? {
            val id = json.optString("id")
            val actionId = json.optString("actionId")
            val type = json.optString("type", TYPE_CLICK)
            val rule = TaskRuleData.fromJson(json.optJSONObject("rule"))
            val asks = if (type == TYPE_CLICK) rule.repeat > 0 else type == TYPE_DURATION && rule.stay > 0
            if (id.isEmpty() || actionId.isEmpty() || !asks) {
                return null
            }
            val mode = if (json.optString("mode") == MODE_PASSIVE) MODE_PASSIVE else MODE_ACTIVE
            return TaskInfo(
                id, actionId, type, mode, rule, TaskGuideData.fromJson(json.optJSONObject("guide")),
                json.optString("url"), json.optString("token"), TaskResponseData.fromJson(json.optJSONObject("response"))
            )
        }
    }
}
