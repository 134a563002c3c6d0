/*
 * Handles the wake-up resource part of the update exchange. Before a request, if the local voice
 * resource check fails, it reports version "0" with an empty data object. On a response with a
 * version and data, it stores both in preferences and parses the data as LibFileData. It then
 * updates the resource in a background coroutine. Only a successful update records the new version
 * with UpdateManager and restarts voice start-up when the app is in the foreground.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.wakeup.VoiceStarter
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.settings.model.LibFileData
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.GsonUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

class UpdateVoiceWakeupListener : UpdateListener() {

    /**
     * Both delegated fields persist to the application's preferences and default to an empty
     * string.
     */
    private var mLastVoiceWakeupConfigVersion by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        PREF_KEY_LAST_VOICE_WAKEUP_CONFIG_VERSION, ""
    )

    private var mLastVoiceWakeupConfigData by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        PREF_KEY_LAST_VOICE_WAKEUP_CONFIG_DATA, ""
    )

    override fun addPostData(
        context: Context?, module: String?, action: String?, postData: UpdateRequestData?
    ) {
        if (!VoiceStarter.checkVoiceResource()) {
            postData?.run {
                setDateAndVersion(JSONObject(), "0")
            }
        }
    }

    override fun executeCommand(
        context: Context?, module: String?, action: String?, responseData: UpdateResponseData?
    ): Boolean {
        responseData?.run {
            // Version and data are saved before parsing, so they stay stored even when parsing or
            // the resource update fails.
            responseData.version?.let {
                mLastVoiceWakeupConfigVersion = it
                responseData.data?.toString()?.let {
                    mLastVoiceWakeupConfigData = it
                    val libData = GsonUtils.fromJson(mLastVoiceWakeupConfigData, LibFileData::class.java)
                    if (null != libData) {
                        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                            AppLogger.w(UpdateVoiceWakeupListener::class.java, "exceptionHandler:", throwable)
                        }
                        // A fresh SupervisorJob scope is tied to no lifecycle, and uncaught
                        // failures inside it are logged by the handler.
                        CoroutineScope(SupervisorJob() + Dispatchers.Default)
                            .launch(exceptionHandler) {
                                val result = VoiceStarter.updateVoiceWakeupResource(this.coroutineContext, responseData.version ?: "", libData)
                                AppLogger.d(UpdateVoiceWakeupListener::class.java, "update voice wakeup resource result = $result")
                                // A false result leaves UpdateManager's version unchanged and does
                                // not restart voice start-up.
                                if (result) {
                                    UpdateManager.setVersion(VOICE_WAKEUP_MODULE, VOICE_WAKEUP_ACTION, responseData.version)
                                    UpdateManager.syncVersions()
                                    if (ActivityStack.isForeground()) {
                                        VoiceStarter.start()
                                    }
                                }
                            }
                    }
                }
            }
        }
        // Returns false on every path, including after launching the update, which finishes
        // asynchronously.
        return false
    }
}
