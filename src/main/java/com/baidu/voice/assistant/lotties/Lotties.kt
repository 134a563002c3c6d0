/*
 * Resolves named animation video files in a cloud AFX store directory by handing each lookup to
 * CloudFileHelper, which the doc comments describe as downloading a file that is missing locally.
 * Each named property keeps the File from its first non-null lookup in its backing field. While
 * lookups return null, every read calls CloudFileHelper again. The directory comes from
 * AssistantDownloadManager once, when the object is initialized, and is the default for both
 * lookup methods.
 */
package com.baidu.voice.assistant.lotties

import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.CloudFileHelper
import java.io.File

/**
 * AFX动画资源
 */
object Lotties {

    /**
     * AFX文件存放目录
     */
    val afxFileDir: String = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.CloudAFX)


    /**
     * 获取AFX文件(必要时下载)
     */
    fun getAFXFile(fileName: String, afxDirPath: String = afxFileDir): File? {
        // Forwards the same name and directory to getFileAndDownloadIfNeed, so both methods give
        // the same result for the same arguments.
        return getFileAndDownloadIfNeed(fileName, afxDirPath)
    }

    /**
     * 获取文件，本地不存在时交给 CloudFileHelper 下载
     */
    fun getFileAndDownloadIfNeed(fileName: String, afxDirPath: String = afxFileDir): File? {
        // Returns whatever CloudFileHelper returns, and a null result passes straight to callers
        // and to the property getters below.
        return CloudFileHelper.getFileAndDownloadIfNeed(fileName, afxDirPath)
    }

    /**
     * volumn.mp4，音量动画
     */
    var volumn: File? = null
        get() {
            // The lookup runs only while the backing field is null, so a file found once is
            // reused. Because the property is a var, assigning null makes the next read look it up
            // again.
            if (field == null) {
                field = getFileAndDownloadIfNeed("volumn.mp4")
            }
            return field
        }

    /**
     * shake.mp4，摇一摇动画
     */
    var shake: File? = null
        get() {
            // Same lazy pattern as volumn, and like every property here it always looks in
            // afxFileDir rather than in a directory the caller gives.
            if (field == null) {
                field = getFileAndDownloadIfNeed("shake.mp4")
            }
            return field
        }

    /**
     * no_wifi.mp4，无网络时
     */
    var no_wifi: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("no_wifi.mp4")
            }
            return field
        }

    /**
     * intimacy.mp4
     */
    var intimacy: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("intimacy.mp4")
            }
            return field
        }

    /**
     * handle_skill.mp4
     */
    var handle_skill: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("handle_skill.mp4")
            }
            return field
        }

    /**
     * weather_thunder.mp4，天气_雷
     */
    var weather_thunder: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_thunder.mp4")
            }
            return field
        }

    /**
     * weather_sun.mp4，天气_晴天
     */
    var weather_sun: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_sun.mp4")
            }
            return field
        }

    /**
     * weather_snow.mp4，天气_雪
     */
    var weather_snow: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_snow.mp4")
            }
            return field
        }

    /**
     * weather_rain.mp4，天气_雨
     */
    var weather_rain: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_rain.mp4")
            }
            return field
        }

    /**
     * weather_overcast.mp4，天气_阴天
     */
    var weather_overcast: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_overcast.mp4")
            }
            return field
        }

    /**
     * weather_mist.mp4，天气_雾
     */
    var weather_mist: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_mist.mp4")
            }
            return field
        }

    /**
     * weather_dust.mp4，天气_沙尘
     */
    var weather_dust: File? = null
        get() {
            if (field == null) {
                field = getFileAndDownloadIfNeed("weather_dust.mp4")
            }
            return field
        }

    /**
     * weather_cloudy.mp4，天气_多云
     */
    var weather_cloudy: File? = null
        get() {
            if (field == null) {
                // A null lookup is not cached, so a read made before the file is available tries
                // again on the next access.
                field = getFileAndDownloadIfNeed("weather_cloudy.mp4")
            }
            return field
        }

}
