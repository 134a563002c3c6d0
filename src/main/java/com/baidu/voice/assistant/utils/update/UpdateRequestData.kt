/*
 * Holds the version and data that one listener reports for a module and action, and turns them
 * into the {"version", "data"} object that UpdateManager puts into the request body. In debug
 * builds a null argument throws at construction. Otherwise null becomes "0" or an empty
 * JSONObject. A listener can replace both values through setDateAndVersion any time before
 * getSubPostData.
 */
package com.baidu.voice.assistant.utils.update

import com.baidu.searchbox.config.AppConfig
import org.json.JSONObject
import java.util.LinkedList

/**
 * 这是每个执行命令请求的内部请求数据结构，一般用来去提交指令的版本号还有数据
 */
class UpdateRequestData(version: String?, data: JSONObject?) : UpdataData() {

    private var version: String? = version
    private var data: JSONObject? = data
    private var DEBUG = AppConfig.isDebug()

    init {
        // Only debug builds reject nulls. Release builds fall through to the defaults below.
        if (DEBUG && (this.version == null || this.data == null)) {
            throw RuntimeException("version and data can not be null, it is impossible")
        }

        this.version = this.version ?: "0"
        this.data = this.data ?: JSONObject()
    }

    /**
     * 设置更新的具体数据和版本号
     * @param data 更新数据的详细信息
     * @param version 这是这个版本的版本号
     */
    fun setDateAndVersion(data: JSONObject, version: String) {
        this.data = data
        this.version = version
    }

    /**
     * 获取更新数据的子请求数据结构
     * @return 更新数据的请求结构
     */
    fun getSubPostData(): JSONObject {
        // Removes entries in place from the same data object that is then serialised.
        cleanEmptyData(data)
        val outParam = JSONObject()
        outParam.put("version", version)
        outParam.put("data", data)

        return outParam
    }

    /**
     * 清空版本号，并清理空的数据
     */
    fun cleanEmptyData() {
        // Sets version to an empty string rather than the "0" default.
        version = ""
        cleanEmptyData(data)
    }

    /**
     * 清理值为空json或者空字符串的数据
     */
    private fun cleanEmptyData(json: JSONObject?) {
        json ?: return
        // Keys are collected first and removed after the loop, because removing them inside the
        // keys() walk would change the map being iterated.
        val removingKeys = LinkedList<String>() // 暂存要删除的key
        val keyIt = json.keys()
        while (keyIt.hasNext()) {
            val key = keyIt.next()

            // 如果是空的json
            val jsonVelue = json.optJSONObject(key)
            // Example: {"a":{}, "b":"", "c":1} becomes {"c":1}. "a" is removed by this check and
            // "b" by the string check.
            if (jsonVelue != null && jsonVelue.length() == 0) {
                removingKeys.add(key)
            }

            // 如果是空的字符串
            val stringValue = json.optString(key)
            if (stringValue != null && stringValue.isEmpty()) {
                removingKeys.add(key)
            }
        }

        for (key in removingKeys) {
            json.remove(key)
        }
    }
}
