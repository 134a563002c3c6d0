/*
 * Forwards a basic model download's progress and total length to
 * AssistantBasicModelUpdate.downloadCallback, and persists version data on success before
 * announcing the finish. On success it reads the model version from the update response, saves the
 * link and response version, then records and syncs the module/action version through
 * UpdateManager.
 */
package com.baidu.voice.assistant.behavior

import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.update.UpdateManager
import com.baidu.voice.assistant.utils.update.UpdateResponseData

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class CommandDownloadCallback(private var responseData: UpdateResponseData?,
                              private var link: Ref.ObjectRef<String>,
                              private var module: String?,
                              private var action: String?) : AssistantDownloadManager.DownloadProgressCallback {
    override fun downloadProgress(process: Long, speed: Long) {
        AssistantBasicModelUpdate.downloadCallback?.downloadBasicProgress(process)
    }

    override fun downloadTotalLength(total: Long) {
        AssistantBasicModelUpdate.downloadCallback?.downloadBasicTotalLength(total)
    }

    override fun downloadSucceed(filePath: String) {
        val data: JSONObject? = responseData?.data
        data?.let {
            // optString never returns null, so the version is saved whenever the response has
            // data, even if the key is absent.
            val version: String? = data.optString(AssistantBasicModelUpdate.BASICMODELVERSION)
            version?.let {
                AssistantBasicModelUpdate.saveModelVersion(version)
            }
        }
        // link is read here rather than at construction, so whatever the shared reference holds
        // when the download completes is what gets saved.
        AssistantBasicModelUpdate.savePreference(link.element, responseData?.version)
        UpdateManager.setVersion(module, action, responseData?.version)
        UpdateManager.syncVersions()
        AssistantBasicModelUpdate.downloadCallback?.downLoadBasicModelFinish()
    }

    override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
    }
}
