package com.baidu.bdtask.model.guide

import com.baidu.bdtask.component.ComponentUiManager
import com.baidu.bdtask.model.ui.TaskUIData
import org.json.JSONObject

/** What is shown when a task is registered: nothing, a toast or a dialog (uiType). */
class TaskGuideData(val uiType: Int = ComponentUiManager.UI_TYPE_NONE, val ui: TaskUIData? = null) {

    fun isEmpty(): Boolean = uiType == ComponentUiManager.UI_TYPE_NONE || ui == null

    fun toJson(): JSONObject = JSONObject().put("uiType", uiType).put("ui", ui?.toJson())

    companion object {
        fun fromJson(json: JSONObject?): TaskGuideData =
            TaskGuideData(json?.optInt("uiType") ?: ComponentUiManager.UI_TYPE_NONE, TaskUIData.fromJson(json?.optJSONObject("ui")))
    }
}
