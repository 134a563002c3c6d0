/*
 * Abstract base for an assistant model that updates itself through cloud control. executeCommand
 * takes the download link from an update response and starts a download into a temporary
 * directory. On success it saves the model version, the link and the response version, and hands
 * the version to UpdateManager. The assistantModelDir getter returns the final directory if it is
 * already on disk; otherwise it downloads the saved link again. The isDownloaded flag, shared by
 * every download path, allows only one download at a time. renameModel swaps the temporary
 * directory into the final one, and subclasses supply the directory names, action, version key and
 * progress callback.
 */
package com.baidu.voice.assistant.behavior

import android.content.Context
import android.content.SharedPreferences
import com.baidu.voice.assistant.utils.FileUtils
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager
import com.baidu.voice.assistant.utils.update.UpdateListener
import com.baidu.voice.assistant.utils.update.UpdateManager
import com.baidu.voice.assistant.utils.update.UpdateRequestData
import com.baidu.voice.assistant.utils.update.UpdateResponseData
import java.io.File

/**
 * @Package: com.baidu.voice.assistant.behavior
 * @ClassName: AssistantModelUpdate
 * @description:助手模型自升级基类
 */

abstract class AssistantModelUpdate: UpdateListener() {

    companion object {
        val MODULE = "assistant"   //云控模块
        val FILETYPE = AssistantDownloadManager.DownloadType.Document
        //下载的基础模型的下载路径的关键字
        val BASICMODELURL = "link"
        //下载的基础模型的版本的关键字
        val BASICMODELVERSION = "version"
        //用于存储下载模型版本信息的文件名
        val PREFERENCES_NAME = "CloudControl"
        //当前下载模型版本默认值
        val PREFERENCES_MODELVERSION_DEFAULT: String = "0"
    }

    /**
     * True while a download is running; download sets it, and success, failure or cancelTask clear
     * it.
     */
    var isDownloaded: Boolean = false

    abstract fun getAction(): String

    abstract fun getDirName(): String

    abstract fun getDirNameTemp(): String

    abstract val assistantDownloadCallback: AssistantDownloadManager.DownloadProgressCallback?

    /**
     * 获得助手模型的本地路径
     *
     * @return 模型目录的路径；本地不存在时返回null，并尝试按已保存的链接下载
     */
    var assistantModelDir: String? = null
        get() {
            // The path is cached only once the directory exists, so each read that returns null
            // checks the disk again and may retry the download.
            if (field == null) {
                val downloadDir = AssistantDownloadManager.getStoreDir(FILETYPE) + File.separator + getDirName()
                val downloadDirFile = File(downloadDir)
                if (downloadDirFile.exists()) {
                    //如果下载文件已存在，则直接使用文件路径
                    field = downloadDir
                } else {
                    //如果下载文件不存在，则尝试从SharedPreference中获取链接并下载
                    val link = preferenceLink
                    // preferenceLink defaults to an empty string, so nothing is downloaded until
                    // savePreference has stored a link. Even when a download starts here, this
                    // call returns null: the files land in the temporary directory and only reach
                    // getDirName after renameModel.
                    if (!link.isNullOrEmpty()) {
                        val assistantListener = assistantDownloadCallback
                        download(link, object : AssistantDownloadManager.DownloadProgressCallback {
                            override fun downloadProgress(process: Long, speed: Long) {
                                assistantListener?.downloadProgress(process, speed)
                            }

                            override fun downloadTotalLength(total: Long) {
                                assistantListener?.downloadTotalLength(total)
                            }

                            override fun downloadSucceed(filePath: String) {
                                assistantListener?.downloadSucceed(filePath)
                                // Unlike the callback in executeCommand, this one saves no version
                                // or link; it only forwards the result and clears the flag.
                                isDownloaded = false
                            }

                            override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                                isDownloaded = false
                                assistantListener?.downloadFail(result)
                            }
                        })
                    }
                }
            }
            return field
        }

    /**
     * 下载服务器端的模型文件
     *
     * @param link     下载的链接
     * @param callback 下载结果的回调
     */
    fun download(link: String, callback: AssistantDownloadManager.AssistantDownloadCallback? = null) {
        // The check and the set happen under one lock, so only the first caller starts a download.
        // Later callers return at once and their callback is never invoked.
        synchronized(this) {
            if (isDownloaded)
                return
            isDownloaded = true
        }
        // The transfer starts outside the lock and always writes into the temporary directory.
        AssistantDownloadManager.download(link, getDirNameTemp(), FILETYPE, callback)
    }

    /**
     * 取消某个下载链接的任务，如果已调用过下载，未执行完毕时，取消任务
     *
     * @param url 下载的链接
     */
    fun cancelTask(url: String) {
        // The flag is cleared before the cancel request, so the next download call may start even
        // if the old task is still winding down.
        this.isDownloaded = false

        AssistantDownloadManager.cancelTask(url)
    }

    /**
     * 重命名模型，让下载的模型生效
     */
    fun renameModel() {
        val downloadDir = AssistantDownloadManager.getStoreDir(FILETYPE) + File.separator + getDirNameTemp()
        val targetDir = AssistantDownloadManager.getStoreDir(FILETYPE) + File.separator + getDirName()

        // The old model is removed first so the rename does not collide with it; afterwards
        // anything left at the temporary path is deleted.
        FileUtils.delFile(targetDir)
        FileUtils.renameFile(downloadDir, targetDir)
        FileUtils.delFile(downloadDir)
    }

    /**
     * 保存下载链接和对应的版本
     *
     * @param link    下载的链接
     * @param version 云控下发的版本
     */
    fun savePreference(link: String, version: String?) {
        // The preference file name joins MODULE and the action, so each subclass action keeps its
        // own link and version. commit writes synchronously.
        val sp = UpdateManager.context.getSharedPreferences(MODULE + getAction(), Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("data", link)
        editor.putString("version", version)
        editor.commit()
    }

    /**
     * Reads the "data" key from the same per-action file that savePreference writes.
     */
    val preferenceLink: String?
        get() = UpdateManager.context.getSharedPreferences(MODULE + getAction(), Context.MODE_PRIVATE).getString("data", "")

    /**
     * Writes to the single CloudControl file whatever the action is. It returns false without
     * writing when info or the context is null.
     */
    fun saveInfo(key: String, info: String?): Boolean {
        val context = AssistantFileManager.context
        if (info == null || context == null) {
            return false
        }
        val sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = sp.edit()
        editor?.putString(key, info)
        editor?.commit()
        return true
    }

    /**
     * Returns "0" when there is no context or the key was never saved.
     */
    fun getInfo(key: String): String? {
        val context = AssistantFileManager.context
        var result: String? = PREFERENCES_MODELVERSION_DEFAULT
        if (context != null) {
            val sp = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE)
            result = sp.getString(key, PREFERENCES_MODELVERSION_DEFAULT) ?: PREFERENCES_MODELVERSION_DEFAULT
        }
        return result
    }

    abstract fun getModelVersion(): String

    override fun addPostData(context: Context?, module: String?, action: String?, postData: UpdateRequestData?) {
        //默认实现不添加内容
    }

    /**
     * Always returns false, and it does nothing when the response has no link.
     */
    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        val link = responseData?.data?.optString(BASICMODELURL)
        val assistantListener = assistantDownloadCallback
        if (!link.isNullOrEmpty()) {
            download(link, object : AssistantDownloadManager.DownloadProgressCallback {
                override fun downloadProgress(process: Long, speed: Long) {
                    assistantListener?.downloadProgress(process, speed)
                }

                override fun downloadTotalLength(total: Long) {
                    assistantListener?.downloadTotalLength(total)
                }

                override fun downloadSucceed(filePath: String) {
                    assistantListener?.downloadSucceed(filePath)

                    // The model version is stored under the key from getModelVersion in
                    // CloudControl. The link and response version go to the per-action file, then
                    // to UpdateManager, which syncs them.
                    val modelVersion = responseData?.data?.optString(
                            BASICMODELVERSION)
                    if (modelVersion != null) {
                        saveInfo(getModelVersion(), modelVersion)
                    }
                    savePreference(link, responseData?.version)
                    UpdateManager.setVersion(module, action, responseData?.version)
                    UpdateManager.syncVersions()
                    // The flag is cleared only after all the saves, so a new download cannot start
                    // midway through them.
                    isDownloaded = false
                }

                override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                    isDownloaded = false
                    assistantListener?.downloadFail(result)
                }
            })
        }
        return false
    }
}
