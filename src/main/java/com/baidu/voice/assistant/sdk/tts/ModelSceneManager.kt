/*
 * Keeps two tables of scene action data keyed by tag and serves a random action for a scene tag.
 * One table is parsed from a bundled asset and one from downloaded behavior JSON.
 * initModelDataInfos must run first so appContext is set before the asset is read. getModelData
 * prefers the downloaded table and falls back to the local one. Each picked action passes through
 * modifyTts, which swaps the name placeholder and points audio urls at local files.
 */
package com.baidu.voice.assistant.sdk.tts

import android.content.Context
import android.text.TextUtils

import com.baidu.voice.assistant.behavior.AssistantBehaviorUpdate
import com.baidu.voice.assistant.config.TtsConstant
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.FileUtils
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.downloader.AssistantCloudControlDownloader
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.speech.SpeechUtils
import com.baidu.voice.assistant.utils.task.NormalTask
import com.baidu.voice.assistant.utils.task.TaskDispatcher

import java.io.File
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * 负责唇动的动作读取
 */
object ModelSceneManager {
    var appContext: Context? = null
    @JvmField
    var curSceneTag: String = "normal_stand"

    fun getCurSceneTag(): String = curSceneTag

    fun setCurSceneTag(sceneTag: String) {
        curSceneTag = sceneTag
    }

    /**
     * The character the user chose for the assistant in settings.
     */
    enum class CharacterStatus {
        HOT,
        COLD
    }

    var characterStatus = CharacterStatus.HOT

    fun modofyCharacterStatus(status: CharacterStatus) {
        characterStatus = status
    }
    var localMap: HashMap<String, ModleDataItem>? = HashMap()
    var downLoadMap: HashMap<String, ModleDataItem>? = HashMap()

    fun initModelDataInfos(context: Context?) {
        appContext = context
        parseLocalModelData()
        parseDownloadModelData()
    }

    /**
     * Clears both tables under the lock; later lookups find nothing until the parse methods run
     * again.
     */
    fun onDestroy() {
        synchronized(this) {
            localMap?.clear()
            downLoadMap?.clear()
        }
    }

    /**
     * Expects an object with a modeldata array; each entry's tag keys an item holding its actions
     * and optional guides as JSON text, and a later entry with the same tag replaces an earlier
     * one. A parse failure is logged and stops the loop, keeping entries already added.
     */
    fun parseModelData(jsonStr: String, map: HashMap<String, ModleDataItem>?) {
        try {
            val obj = JSONObject(jsonStr)
            val jsonArray = obj.getJSONArray("modeldata")

            for (i in 0..jsonArray.length() - 1) {
                val sceneJson = jsonArray.get(i) as JSONObject

                val item = ModleDataItem()
                val sceneTag = sceneJson.optString("tag")
                val sceneAction = sceneJson.optJSONArray("actions")
                val sceneBubble = sceneJson.optJSONArray("guides")
                item.tag = sceneTag
                item.data = sceneAction.toString()
                if (sceneBubble != null) item.bubble = sceneBubble.toString()
                if (sceneTag != null) {
                    synchronized(this) { map?.put(sceneTag, item) }
                }
            }

        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    fun parseLocalModelData() {
        // Reads the asset through appContext, so initModelDataInfos must have set the context
        // first.
        var miniAction = SpeechUtils.getAssetsFileContent(appContext, "config/local_model.json")
        parseModelData(miniAction, localMap)
    }

    fun parseDownloadModelData() {
        // Reparsing adds or replaces tags but never removes tags that are no longer present.
        val data = AssistantBehaviorUpdate.assistantJSONObject.toString()
        parseModelData(data, downLoadMap)
    }

    //格式化name信息
    var name = "#A#"
    /**
     * Replaces every occurrence of name in tts text; since it starts equal to name, replacement
     * changes nothing until setNewname runs.
     */
    @JvmField
    var newname = "#A#"

    fun setNewname(nickname: String) {
        newname = nickname
    }

    fun upateDownloadModelData() {
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(object : NormalTask() {
            override fun doTask(): Boolean {
                parseDownloadModelData()
                return super.doTask()
            }
        })
    }

    /**
     * Also records sceneTags as the current scene. Example: if the downloaded table lacks the tag
     * and is empty, a background reparse is queued and the local entry is returned, or null if
     * neither table has one.
     */
    fun getModelData(sceneTags: String): String? {
        curSceneTag = sceneTags
        var result = ModelSceneManager.getDownLoadModelData(sceneTags)
        if (result == null || result == "") {
            if (synchronized(this) { downLoadMap?.size == 0 }) {
                upateDownloadModelData()
            }
            result = ModelSceneManager.getLocalModelData(sceneTags)
        }
        return result
    }

    fun getDownLoadModelData(sceneTag: String): String? {
        return getModelData(sceneTag, downLoadMap)
    }

    fun getLocalModelData(sceneTag: String): String? {
        return getModelData(sceneTag, localMap)
    }

    /**
     * Picks one action at random and shows the guide at the same index, so guides line up with
     * actions by position. Example: with three actions, Math.random() times 3 truncates to 0, 1 or
     * 2. Missing data returns null. An empty actions array makes get throw, which is logged and
     * also yields null. A short guides array throws after result is set, so the tts is still
     * returned.
     */
    private fun getModelData(sceneTag: String, map: HashMap<String, ModleDataItem>?): String? {
        var result: String? = null
        try {
            val item = synchronized(this) { map?.get(sceneTag) }
            if (TextUtils.isEmpty(item?.data)) return result
            val obj = JSONArray(item?.data)
            val index = (Math.random() * obj.length()).toInt()

            //tts content
            val tts = obj.get(index).toString()
            result = modifyTts(tts)

            //bubble content
            if (item?.bubble != null) {
                val objBubble = JSONArray(item.bubble)
                val bubble = objBubble.get(index).toString()
                TtsManager.getInstance().showGuideBubble(bubble)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return result
    }

    /**
     * Returns the first non-empty tts in the nested array of arrays of objects, or an empty string
     * when none exists or parsing fails.
     */
    fun getModeTts(data: String?): String {
        try {
            val objDataArray = JSONArray(data)
            for (i in 0 until objDataArray.length()) {
                val innerArray = objDataArray.getJSONArray(i)
                for (j in 0 until innerArray.length()) {
                    val obj = innerArray.getJSONObject(j)
                    val tts = obj.optString("tts")
                    if (!tts.isNullOrEmpty()) {
                        return tts
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return ""
    }

    /**
     * Rewrites each tts and url in place and returns the reserialized array; if parsing fails, the
     * original input string is returned.
     */
    fun modifyTts(data: String?): String? {
        try {
            val objDataArray = JSONArray(data)
            for (i in 0 until objDataArray.length()) {
                val innerArray = objDataArray.getJSONArray(i)
                for (j in 0 until innerArray.length()) {
                    val obj = innerArray.getJSONObject(j)
                    val tts = obj.optString("tts")
                    if (!tts.isNullOrEmpty()) {
                        val newTts = tts.replace(name, newname, false)
                        obj.put("tts", newTts)
                    }

                    //nativie model
                    val audioUrl = obj.optString("url")
                    if (!audioUrl.isNullOrBlank()) {
                        val audioName = UrlUtils.getUrlFileName(audioUrl)
                        // When the stored file is absent, a download is queued and the url points
                        // at the bundled model audio until the file exists.
                        var audioPath = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.TtsAudio) + File.separator + audioName
                        if (!FileUtils.isFileExits(audioPath)) {
                            //add download task
                            handleAudioUrl(audioUrl, audioName)
                            //local model with abject dir
                            audioPath = TtsConstant.MODELPATH + TtsConstant.AUDIONAME
                        }

                        obj.put("url", audioPath)
                    }
                }
            }
            return objDataArray.toString()
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return data
    }

    class ModleDataItem {
        var tag: String? = null
        var data: String? = null
        var bubble: String? = null
    }

    fun handleAudioUrl(url: String, name: String) {
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(object : NormalTask() {
            override fun doTask(): Boolean {
                AssistantCloudControlDownloader.downloadTtsAudio(url, name)
                return super.doTask()
            }
        })
    }
}
