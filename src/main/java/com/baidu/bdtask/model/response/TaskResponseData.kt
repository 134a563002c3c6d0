package com.baidu.bdtask.model.response

import com.baidu.bdtask.component.ComponentUiManager
import com.baidu.bdtask.model.ui.TaskUIData
import org.json.JSONObject

/** The task server's account of a task after its finish request. */
class TaskProcessData(private val done: Boolean = false) {
    /** Whether the task is done for good; otherwise it runs again. */
    fun isDone(): Boolean = done

    fun toJson(): JSONObject = JSONObject().put("done", done)
}

/** The task server's answer to a finish request: what to show (uiType, ui) and the task's process. */
class TaskResponseData(
    val uiType: Int = ComponentUiManager.UI_TYPE_NONE,
    val ui: TaskUIData? = null,
    val processData: TaskProcessData = TaskProcessData()
) {
    fun isEmpty(): Boolean = uiType == ComponentUiManager.UI_TYPE_NONE || ui == null

    fun toJson(): JSONObject = JSONObject().put("uiType", uiType).put("ui", ui?.toJson()).put("process", processData.toJson())

    companion object {
        fun fromJson(json: JSONObject?): TaskResponseData = TaskResponseData(
            json?.optInt("uiType") ?: ComponentUiManager.UI_TYPE_NONE,
            TaskUIData.fromJson(json?.optJSONObject("ui")),
            TaskProcessData(json?.optJSONObject("process")?.optBoolean("done") ?: false)
        )
    }
}
