package com.baidu.bdtask.service.cache

import com.baidu.bdtask.ctrl.SubTaskState
import com.baidu.bdtask.service.cache.storage.CacheStorage
import org.json.JSONArray
import org.json.JSONException

/** Keeps the registered tasks' states across runs, as a JSON array in the cache storage. */
class TaskStateStore private constructor() {

    /** The states saved last; empty when nothing (readable) was saved. */
    fun stateStore(): List<SubTaskState> {
        val data = CacheStorage.getInstance().data
        if (data.isEmpty()) return emptyList()
        return try {
            val array = JSONArray(data)
            (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let { SubTaskState.fromJson(it) } }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    fun save(states: List<SubTaskState>) {
        val array = JSONArray()
        states.forEach { array.put(it.toJson()) }
        CacheStorage.getInstance().save(array.toString())
    }

    companion object {
        private val INSTANCE by lazy { TaskStateStore() }

        fun getInstance(): TaskStateStore = INSTANCE
    }
}
