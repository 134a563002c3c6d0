/*
 * Keeps four JSON behaviour configs for the assistant: a default, a cold, a babysit and a travel
 * variant. An update response gives their download links. The links are saved in shared
 * preferences, and each file is downloaded into the document store directory under a fixed
 * filename. When a file property is read and the file is not on disk, it starts a download from
 * the saved link and returns null. The JSON properties parse a file once and cache the result
 * until reload clears it, which happens after each successful download. A per-link flag makes a
 * second download request for a link that is already downloading return at once.
 */
package com.baidu.voice.assistant.behavior

import android.content.Context

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager
import com.baidu.voice.assistant.utils.update.UpdateListener
import com.baidu.voice.assistant.utils.update.UpdateManager
import com.baidu.voice.assistant.utils.update.UpdateRequestData
import com.baidu.voice.assistant.utils.update.UpdateResponseData

import java.io.File
import java.util.HashMap

import org.json.JSONObject

class AssistantBehaviorUpdate : UpdateListener() {

    private val TAG: String = "AssistantBehaviorUpdate"

    /**
     * optString gives an empty string for a missing key, so a link is null only when responseData
     * or its data is null. An empty link is skipped. Links are saved before any download starts,
     * so readFile can retry later from preferences. The result is always true.
     */
    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        AppLogger.d(TAG, " responseData : " + responseData?.data.toString())
        var link: String? = responseData?.data?.optString("link")
        var coldConfLink: String? = responseData?.data?.optString("link_cold")
        var babysitConfLink: String? = responseData?.data?.optString("link_children")
        var travelConfLink: String? = responseData?.data?.optString("link_travel")
        // This runs even when every link is empty, because it still records the version.
        AssistantBehaviorUpdate.savePreference(responseData?.data, responseData?.version)
        if (link != null && link.isNotEmpty()) {
            AssistantBehaviorUpdate.download(link, AssistantBehaviorUpdate.FILENAME)
        }
        if (coldConfLink != null && coldConfLink.isNotEmpty()) {
            AssistantBehaviorUpdate.download(coldConfLink, AssistantBehaviorUpdate.FILENAME_COLD)
        }
        if (babysitConfLink != null && babysitConfLink.isNotEmpty()) {
            AssistantBehaviorUpdate.download(babysitConfLink, AssistantBehaviorUpdate.FILENAME_BABYSIT)
        }
        if (travelConfLink != null && travelConfLink.isNotEmpty()) {
            AssistantBehaviorUpdate.download(travelConfLink, AssistantBehaviorUpdate.FILENAME_TRAVEL)
        }
        return true
    }

    /**
     * Left empty, so this module adds nothing to the update request.
     */
    override fun addPostData(context: Context?, module: String?, action: String?, postdata: UpdateRequestData?) {
    }

    companion object {

        val MODULE = "assistant"
        val ACTION = "assistantActionsStatic"
        val FILENAME = "assistant.json"
        val FILENAME_COLD = "assistantcold.json"
        val FILENAME_BABYSIT = "assistantbabysit.json"
        val FILENAME_TRAVEL = "assistanttravel.json"
        val FILETYPE = AssistantDownloadManager.DownloadType.Document

        /**
         * Clearing the caches makes the next JSON read reparse from disk. The file getters return
         * fresh results anyway, because they never store what readFile returns.
         */
        fun reload() {
            assistantFile = null
            assistantJSONObject = null
            assistantColdFile = null
            assistantColdJSONObject = null
            assistantBabysitFile = null
            assistantBabysitJSONObject = null
            assistantTravelFile = null
            assistantTravelJSONObject = null
        }

        // link -> whether a download for it is currently running
        val downloadingTasks = HashMap<String, Boolean>()
        /**
         * While the backing field is null, each read calls readFile again. That means a disk
         * check, and possibly a download, on every access until the file exists.
         */
        var assistantFile: File? = null
            get() {
                if (field == null) {
                    return readFile(FILENAME)
                }
                return field
            }
            set(file) {
                field = file
            }
        /**
         * The parsed object is cached only once the file exists. While the file is missing, this
         * returns null and caches nothing, so a later read tries again.
         */
        var assistantJSONObject: JSONObject? = null
            get() {
                if (field == null) {
                    if (assistantFile == null) {
                        return null
                    }
                    if (assistantFile != null) {
                        field = AssistantFileManager.readFile(assistantFile as File)
                    }
                }
                return field
            }
            set(jsonObject) {
                field = jsonObject
            }

        /**
         * Same lookup as assistantFile, using FILENAME_COLD.
         */
        var assistantColdFile: File? = null
            get() {
                if (field == null) {
                    return readFile(FILENAME_COLD)
                }
                return field
            }
            set(file) {
                field = file
            }
        /**
         * Same caching as assistantJSONObject, using the cold file.
         */
        var assistantColdJSONObject: JSONObject? = null
            get() {
                if (field == null) {
                    if (assistantColdFile == null) {
                        return null
                    }
                    if (assistantColdFile != null) {
                        field = AssistantFileManager.readFile(assistantColdFile as File)
                    }
                }
                return field
            }
            set(jsonObject) {
                field = jsonObject
            }

        /**
         * Same lookup as assistantFile, using FILENAME_BABYSIT.
         */
        var assistantBabysitFile: File? = null
            get() {
                if (field == null) {
                    return readFile(FILENAME_BABYSIT)
                }
                return field
            }
            set(file) {
                field = file
            }

        /**
         * Same caching as assistantJSONObject, using the babysit file.
         */
        var assistantBabysitJSONObject: JSONObject? = null
            get() {
                if (field == null) {
                    if (assistantBabysitFile == null) {
                        return null
                    }
                    if (assistantBabysitFile != null) {
                        field = AssistantFileManager.readFile(assistantBabysitFile as File)
                    }
                }
                return field
            }
            set(jsonObject) {
                field = jsonObject
            }

        /**
         * Same lookup as assistantFile, using FILENAME_TRAVEL.
         */
        var assistantTravelFile: File? = null
            get() {
                if (field == null) {
                    return readFile(FILENAME_TRAVEL)
                }
                return field
            }
            set(file) {
                field = file
            }

        /**
         * Same caching as assistantJSONObject, using the travel file.
         */
        var assistantTravelJSONObject: JSONObject? = null
            get() {
                if (field == null) {
                    if (assistantTravelFile == null) {
                        return null
                    }
                    if (assistantTravelFile != null) {
                        field = AssistantFileManager.readFile(assistantTravelFile as File)
                    }
                }
                return field
            }
            set(jsonObject) {
                field = jsonObject
            }

        // Returns the stored file, or starts a download from the saved link and returns null
        fun readFile(filename: String): File? {
            // The path must match where AssistantDownloadManager stores files of FILETYPE under
            // the given name, or a finished download is never found.
            val file = File(AssistantDownloadManager.getStoreDir(FILETYPE) + File.separator + filename)
            if (file.exists()) {
                return file
            }
            // If nothing was saved, getPreferenceLink returns "". No download starts and the
            // result stays null. For example, readFile("assistanttravel.json") with no
            // "link_travel" entry does nothing and returns null.
            val link = getPreferenceLink(filename)
            if (link != null && link.isNotEmpty()) {
                download(link, filename)
            }
            return null
        }

        /**
         * Only non-empty links overwrite stored values, so a response without link_cold keeps the
         * cold link saved earlier. The stored keys do not all match the response keys: "link" is
         * saved as "data" and "link_cold" as "coldconfig".
         */
        fun savePreference(data: JSONObject?, version: String?) {
            val link = data?.optString("link")
            val coldConfLink = data?.optString("link_cold")
            val babysitConfLink = data?.optString("link_children")
            val travelConfLink = data?.optString("link_travel")
            val context = UpdateManager.context
            val preferences = context.getSharedPreferences(MODULE + ACTION, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            if (link != null && link.isNotEmpty()) {
                editor.putString("data", link)
            }
            if (coldConfLink != null && coldConfLink.isNotEmpty()) {
                editor.putString("coldconfig", coldConfLink)
            }
            if (babysitConfLink != null && babysitConfLink.isNotEmpty()) {
                editor.putString("link_children", babysitConfLink)
            }
            if (travelConfLink != null && travelConfLink.isNotEmpty()) {
                editor.putString("link_travel", travelConfLink)
            }
            // The version is written unconditionally, so a null version clears the stored one.
            editor.putString("version", version)
            // commit writes synchronously. That way, executeCommand's downloads run after the
            // links are already persisted.
            editor.commit()
        }

        /**
         * Maps a filename to its preference key and returns "" when the key was never saved.
         */
        fun getPreferenceLink(filename: String): String? {
            val context = UpdateManager.context
            val preferences = context.getSharedPreferences(MODULE + ACTION, 0)
            if (filename == FILENAME) {
                return preferences.getString("data", "")
            }
            if (filename == FILENAME_COLD) {
                return preferences.getString("coldconfig", "")
            }
            if (filename == FILENAME_TRAVEL) {
                return preferences.getString("link_travel", "")
            }
            // Every filename not matched above lands here, including FILENAME_BABYSIT. For
            // example, "assistantbabysit.json" reads "link_children".
            return preferences.getString("link_children", "")
        }

        /**
         * Downloads are keyed by link, not by filename. Two names that share one link therefore
         * give a single download.
         */
        fun download(link: String, name: String) {
            // The check and the marking happen under one lock. Two callers asking for the same
            // link at once then start only one download.
            synchronized(this) {
                val status = downloadingTasks.get(link)
                if (status != null && status) {
                    return
                } else {
                    downloadingTasks.put(link, true)
                }
            }
            AssistantDownloadManager.download(link, name, FILETYPE, object : AssistantDownloadManager.AssistantDownloadCallback {

                override fun downloadSucceed(filePath: String) {
                    // Cached JSON is dropped first so that the scene refresh below reads the new
                    // file. The link is marked idle last.
                    reload()
                    ModelSceneManager.upateDownloadModelData()
                    downloadingTasks.put(link, false)
                }

                override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                    // Clearing the flag on failure lets a later readFile or update response retry
                    // the same link.
                    downloadingTasks.put(link, false)
                }
            })
        }
    }

}
