package com.baidu.voice.assistant.behavior

import android.content.Context
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.update.UpdateResponseData
import kotlin.jvm.internal.Ref

/**
 * 基础形象模型的云控升级：下发新模型链接时下载，下完改名生效并记下版本；
 * 装扮页通过伴生对象查看下载/重载状态。
 */
class AssistantBasicModelUpdate : AssistantModelUpdate() {

    override fun getAction(): String = ACTION

    override fun getDirName(): String = DIRNAME

    override fun getDirNameTemp(): String = DIRNAMETEMP

    override fun getModelVersion(): String = PREFERENCES_BASICMODELVERSION

    override val assistantDownloadCallback: AssistantDownloadManager.DownloadProgressCallback?
        get() = null

    /** 下发了新链接：下载，完成后改名、存版本、通知装扮页。 */
    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        val link = Ref.ObjectRef<String>()
        link.element = responseData?.data?.optString(BASICMODELURL)
        if (!link.element.isNullOrEmpty()) {
            download(link.element, ModelDownloadCallback(CommandDownloadCallback(responseData, link, module, action)))
        }
        return false
    }

    companion object {
        val MODULE = AssistantModelUpdate.MODULE
        val FILETYPE = AssistantModelUpdate.FILETYPE
        val BASICMODELVERSION = AssistantModelUpdate.BASICMODELVERSION
        const val ACTION = "basicModel"
        const val DIRNAME = "basicModel.ab"
        const val DIRNAMETEMP = "basicModelTemp.ab"
        const val PREFERENCES_BASICMODELVERSION = "basicVersion"

        /** 装扮页里基础模型的下载、重载进度 */
        enum class ReLoadModelState {
            INIT,
            DOWNLOAD,
            DOWNLOADSUCCESS,
            RELOAD,
            RELOADSUCCESS,
            RELOADFAILED
        }

        /** 基础模型下载进度与完成的监听（装扮页）。 */
        interface AssistantBasicModelCallback {
            fun downloadBasicProgress(progress: Long)
            fun downloadBasicTotalLength(total: Long)
            fun downLoadBasicModelFinish()
        }

        private val instance by lazy { AssistantBasicModelUpdate() }

        var loadModelState: ReLoadModelState = ReLoadModelState.INIT
            @JvmName("currentLoadModelState") get
            @JvmName("updateLoadModelState") set

        fun getLoadModelState(): ReLoadModelState = loadModelState

        fun setLoadModelState(state: ReLoadModelState) {
            loadModelState = state
        }

        var downloadCallback: AssistantBasicModelCallback? = null
            @JvmName("currentDownloadCallback") get
            @JvmName("updateDownloadCallback") set

        fun setDownloadCallback(callback: AssistantBasicModelCallback?) {
            downloadCallback = callback
        }

        /** 本地已下好的基础模型目录；没有时为 null（并按记下的链接重新下载）。 */
        fun getAssistantModelDir(): String? = instance.assistantModelDir

        /** 本地基础模型的版本号，没有时为 0。 */
        fun getModelVersion(): Int = instance.getInfo(PREFERENCES_BASICMODELVERSION)?.toIntOrNull() ?: 0

        /** 放进 UA 的基础模型版本。 */
        fun getLoadingModelVersion(): String = instance.getInfo(PREFERENCES_BASICMODELVERSION) ?: PREFERENCES_MODELVERSION_DEFAULT

        fun saveModelVersion(version: String) {
            instance.saveInfo(PREFERENCES_BASICMODELVERSION, version)
        }

        fun savePreference(link: String?, version: String?) {
            instance.savePreference(link ?: return, version)
        }

        fun renameModel() {
            instance.renameModel()
        }
    }
}
