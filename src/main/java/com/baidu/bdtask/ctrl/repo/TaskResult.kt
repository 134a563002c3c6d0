/*
 * Parses a raw JSON response string into a TaskResult holding errno, errmsg and a deserialized
 * data model, where wrap creates a RawTaskResponse and parse does the decoding. Input that is not
 * a JSON object gives a result with CODE_RESPONSE_ERROR and no data.
 */
package com.baidu.bdtask.ctrl.repo

import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.model.ModelFactory
import com.baidu.bdtask.model.response.TaskResponseData
import org.json.JSONException
import org.json.JSONObject

class TaskResult (val errorCode: Int, val errorMessage: String, val data: TaskResponseData? = null) {

    companion object {
        fun wrap(rawData: String) = RawTaskResponse(rawData)
    }

    /**
     * Only errorCode is checked, so a success code with null data still counts as success.
     */
    val isSuccess: Boolean
        get() = errorCode == TaskStatus.CODE_OK


    class RawTaskResponse(private val rawData: String) {

        fun parse(): TaskResult {
            val factory = ModelFactory()

            try {
                val json = JSONObject(rawData)
                // The opt getters return a default instead of throwing when a field is absent.
                val errno  = json.optInt("errno")
                val errmsg = json.optString("errmsg")
                val dataStr = json.optString("data")

                val deserializer = factory.create("response")
                // A null returned by the deserializer becomes null data.
                val responseData = deserializer.deserialize(dataStr) as TaskResponseData?

                return TaskResult(errno, errmsg, responseData)
            } catch (e: JSONException) {
                // Only JSONException is caught, which the JSONObject constructor throws for
                // malformed rawData.
                return TaskResult(TaskStatus.CODE_RESPONSE_ERROR, e.message ?: "task complete request failed", null)
            }
        }
    }
}
