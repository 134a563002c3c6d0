/*
 * Tracks and downloads the time-travel model on top of AssistantModelUpdate. When an update
 * response arrives, executeCommand stores its data, sets the need-update flag to "1" and records
 * the version. downloadModel later fetches the file through the base download, passing events on
 * to the caller's callback. On success it resets the flag to "0".
 */
package com.baidu.voice.assistant.behavior

import android.content.Context
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.loading.TimeTravelStartManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.update.UpdateManager
import com.baidu.voice.assistant.utils.update.UpdateResponseData

class AssistantTimetravelModelUpdate : AssistantModelUpdate() {

    /**
     * 下载时光旅行模型
     *
     * @param link         文件下载的链接
     * @param callback     下载模型中回调接口
     */
    fun downloadModel(link: String,
                      callback: AssistantDownloadManager.AssistantDownloadCallback? = null) {

        AppLogger.d(TAG, "下载时光旅行模型")
        // A null model directory means no model is stored yet, so this download is marked as the
        // first one.
        if (assistantModelDir == null) {
            TimeTravelStartManager.setFirstDownLoad(true)
        } else {
            TimeTravelStartManager.setFirstDownLoad(false)
        }
         download(link, object : AssistantDownloadManager.DownloadProgressCallback {

            override fun downloadProgress(process: Long, speed: Long) {
                // The parameter is typed as the plain download callback, so progress is passed on
                // only when it also implements DownloadProgressCallback; otherwise it is dropped.
                val progressCallback = callback as? AssistantDownloadManager.DownloadProgressCallback
                progressCallback?.downloadProgress(process, speed)
            }

            override fun downloadSucceed(filePath: String) {

                callback?.downloadSucceed(filePath)
                AppLogger.d(TAG, "下载时光旅行模型成功")
                // Clears the "1" written by executeCommand, so the stored flag shows no pending
                // update.
                saveInfo(PREFERENCES_NEEDUPDATE, "0")
                isDownloaded = false
            }

            override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {

                callback?.downloadFail(result)
                // isDownloaded is set to false on failure as well as on success.
                isDownloaded = false

            }

            override fun downloadTotalLength(total: Long) {

                val progressCallback = callback as? AssistantDownloadManager.DownloadProgressCallback
                progressCallback?.downloadTotalLength(total)
            }

        })
    }


    override fun getAction(): String {
        return ACTION
    }

    override fun getDirName(): String {
        return DIRNAME
    }
    override fun getDirNameTemp(): String {
        // The temporary directory name is the same as the final directory name.
        return DIRNAME
    }

    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        AppLogger.d(TAG, "时光旅行模型有更新")
        val infos = responseData?.data
        if (null != infos) {
            saveInfo(PREFERENCES_UPDATEINFOS, infos.toString())
        }
        // The flag is set even when the response carries no data to save.
        saveInfo(PREFERENCES_NEEDUPDATE, "1")
        UpdateManager.setVersion(module, action, responseData?.version)
        UpdateManager.syncVersions()
        return false
    }

    override val assistantDownloadCallback: AssistantDownloadManager.DownloadProgressCallback? = null

    override fun getModelVersion(): String {
        // The model version is always reported as "0".
        return "0"
    }


    companion object {

        val TAG = "AssistantTimetravelModelUpdate"

        val ACTION = "timetravelModel"

        val DIRNAME = "TimeTravel.ab"

        /**
         * 存放升级相关信息
         */
        val PREFERENCES_UPDATEINFOS = "timeTravelUpdateInfos"

        /**
         * 存放是否需要更新参数
         */
        val PREFERENCES_NEEDUPDATE = "needUpdate"
    }


}
