package com.baidu.bdtask.model

import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.model.response.TaskResponseData
import org.json.JSONException
import org.json.JSONObject

/** Turns the JSON text of one model type into the model. */
fun interface Deserializer {
    /** Null when the text is no valid model of its type. */
    fun deserialize(raw: String): Any?
}

/** Gives the deserializer for "info" (a task) or "response" (a finish response). */
class ModelFactory {
    fun create(type: String): Deserializer = when (type) {
        "info" -> Deserializer { raw -> parse(raw)?.let { TaskInfo.fromJson(it) } }
        "response" -> Deserializer { raw -> parse(raw)?.let { TaskResponseData.fromJson(it) } }
        else -> Deserializer { null }
    }

    private fun parse(raw: String): JSONObject? = try {
        JSONObject(raw)
    } catch (e: JSONException) {
        null
    }
}
