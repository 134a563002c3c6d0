/*
 * Loads suitcase guide data from a bundled JSON asset into an in-memory map keyed by tag. Each
 * stored entry keeps the raw JSON text of that tag's actions array. Later reads pick one action at
 * random. initSuitCaseData must run before getLocalModelData returns anything, and onDestroy
 * empties the map again.
 */
package com.baidu.voice.assistant.ui.travel.utils

import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.utils.speech.SpeechUtils
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

object SuitcaseGuideUtil {

    const val SUITCASE_DECORATION = "suitcase_decoration"
    const val SUITCASE_PROP = "suitcase_prop"
    const val SUITCASE_POWER = "suitcase_power"

    const val SUITCASE_NULL = "suitcase_null"

    // tag -> 引导数据
    @JvmField
    var localMap = HashMap<String, ModelDataItem>()

    /**
     * dataArray holds the serialized actions array, which is parsed again on each lookup.
     */
    data class ModelDataItem(
        var tag: String? = null,
        var dataArray: String? = null
    )


    fun initSuitCaseData() {
        val localSuitcaseData = SpeechUtils.getAssetsFileContent(
            ModelSceneManager.appContext,
            "suitcase/suitcase_guide.json"
        )
        parseModelData(localSuitcaseData, localMap)

    }

    // 随机取该 tag 下的一条本地引导数据
    fun getLocalModelData(tag: String): String? {
        return getModelData(tag, localMap)
    }

    private fun parseModelData(dataStr: String, dataMap: HashMap<String, ModelDataItem>?) {
        // Content that is empty or the literal text "null" leaves the map unchanged.
        if (dataStr.isEmpty() || dataStr == "null") {
            return
        }
        try {
            val cardArray =
                JSONObject(dataStr).getJSONArray("data")
            // 添加action
            for (i in 0 until cardArray.length()) {
                // An entry that is not an object throws, which ends the loop. Entries already
                // stored stay in the map.
                val cardObject = cardArray.get(i) as JSONObject
                val modelItem = ModelDataItem()
                val tag = cardObject.optString("tag")
                val actions = cardObject.optJSONArray("actions")
                modelItem.tag = tag

                modelItem.dataArray = actions.toString()
                // Entries with an empty tag are dropped, and a repeated tag replaces the earlier
                // entry.
                if (tag.isNotEmpty() && dataMap != null) {
                    dataMap[tag] = modelItem
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun getModelData(tag: String, dataMap: HashMap<String, ModelDataItem>?): String? {
        try {
            val modelData = dataMap?.get(tag)
            // An unknown tag or an empty action list returns null.
            if (TextUtils.isEmpty(modelData?.dataArray)) {
                return null
            }
            // 随机取一条
            val array = JSONArray(modelData?.dataArray)

            // Math.random() is in [0, 1), so with 3 actions the index is 0, 1 or 2.
            val data = array.get((Math.random() * array.length()).toInt()).toString()

            return data
        } catch (e: java.lang.Exception) {
            AppLogger.e("exception: ", e)
            return null
        }
    }

    /**
     * After this, lookups return null until initSuitCaseData runs again.
     */
    fun onDestroy() {
          localMap.clear()
    }
}
