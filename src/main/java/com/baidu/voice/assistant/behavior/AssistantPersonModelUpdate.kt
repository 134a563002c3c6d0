/*
 * Supplies the person-model identifiers (action, directory names, version key) to the shared
 * AssistantModelUpdate base and handles that download's outcome. The base class reads these values
 * through the overridden getters. On success, the callback checks the TTS model load manager. If
 * that manager is not loading the downloaded person model, renameModel runs on an async task.
 * Otherwise the manager is marked as needing a person rename. On failure, isDownloaded is reset.
 */
package com.baidu.voice.assistant.behavior

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.task.NormalTask
import com.baidu.voice.assistant.utils.task.TaskDispatcher

class AssistantPersonModelUpdate : AssistantModelUpdate() {

    override fun getAction(): String {
        return ACTION
    }

    override fun getDirName(): String {
        return DIRNAME
    }

    override fun getDirNameTemp(): String {
        return DIRNAMETEMP
    }

    override fun getModelVersion(): String {
        return PREFERENCES_PERSONMODELVERSION
    }


    /**
     * The getter builds a new callback object on every access, so no state is kept between reads.
     */
    override val assistantDownloadCallback: AssistantDownloadManager.DownloadProgressCallback
        get() = object : AssistantDownloadManager.DownloadProgressCallback {
            override fun downloadSucceed(filePath: String) {
                AppLogger.d(AssistantTimetravelModelUpdate.TAG, "人物模型下发成功")
                val ttsManager = TtsManager.getInstance()

                val personModelManager = ttsManager.modelLoadManager
                // The rename runs here only when no load of the downloaded person model is in
                // progress.
                if (!personModelManager.isLoadingPersonDownLoadModel()) {
                    TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(object : NormalTask() {
                        override fun doTask(): Boolean {
                            // Runs renameModel, then returns the base doTask result.
                            renameModel()
                            return super.doTask()
                        }
                    })
                } else {
                    // While a load is in progress, only the pending-rename flag is set.
                    personModelManager.setNeedRenamePerson(true)
                }
            }

            override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                // Clearing isDownloaded marks the download as not completed; progress and
                // total-length events below are ignored.
                isDownloaded = false
            }

            override fun downloadProgress(process: Long, speed: Long) {

            }


            override fun downloadTotalLength(total: Long) {

            }
        }


    companion object {

        /**
         * Only this key reaches the base class, through getModelVersion.
         */
        val PREFERENCES_PERSONMODELVERSION = "personVersion"
        val PREFERENCES_LOADED_MODELVERSION = "loadingPersonVersion"
        val PREFERENCES_SD_MODELVERSION = "sdPersonVersion"

        val ACTION = "personModel"

        val DIRNAME = "personModel.ab"
        val DIRNAMETEMP = "personModelTemp.ab"

    }

}
