/*
 * Downloads extra model files and keeps a per-model record of saved path and version in one of two
 * SharedPreferences files, picked by the type "house" or "dress". updateHomeConfig drives the
 * flow: it parses a server JSON array, checks each entry against its stored record, downloads only
 * newer entries, and collects every usable entry into one list. Once each started download has
 * reported success or failure, or at once when none were started, updateHomeConfigFinish persists
 * that list and hands it to TtsManager. The save methods write the records that the get methods
 * and later update runs read back.
 */
package com.baidu.voice.assistant.utils.downloader

import android.content.Context
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView
import com.baidu.voice.assistant.ui.tts.ModelInfoSp
import com.baidu.voice.assistant.utils.update.UpdateHouseDecorateListener
import com.baidu.voice.assistant.utils.update.UpdateHouseDressListener
import com.baidu.voice.assistant.utils.update.UpdateManager
import com.google.gson.Gson
import org.json.JSONArray

object AssistantExtendModelDownloader {

    val tag                       = "AssistantExtendModelDownloader"
    /**
     * Names of the two preference files; every method below maps "house" and "dress" to these, and
     * no other type matches.
     */
    val PREFERENCES_HOUSE_NAME    = "HOUSEMODEL"
    val PREFERENCES_DRESS_NAME    = "DRESSMODEL"
    /**
     * Appended to the model name to form the downloaded file name, e.g. "sofa" becomes "sofa.ab".
     */
    val FILE_SUFFIX = ".ab"

    //下载模型文件
    fun downloadModel(link: String, name: String , callback: AssistantDownloadManager.DownloadProgressCallback? = null) {

        AppLogger.d(tag, "下载模型文件 =$name")
        // Each download event is forwarded to the optional callback; with a null callback the
        // download still runs and the events are dropped.
        AssistantDownloadManager.download(
            url         = link,
            fileName    = name + FILE_SUFFIX,
            type        = AssistantDownloadManager.DownloadType.ExtendModel,
            callback    = object : AssistantDownloadManager.DownloadProgressCallback{
                override fun downloadProgress(process: Long, speed: Long) {
                    callback?.downloadProgress(process, speed)
                }

                override fun downloadTotalLength(total: Long) {
                    callback?.downloadTotalLength(total)
                }

                override fun downloadSucceed(filePath: String) {
                    callback?.downloadSucceed(filePath)
                }

                override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                    callback?.downloadFail(result)
                }

            }
        )
    }

    //更新、保存模型信息
    fun saveModelSpInfo(info : ModelInfoBean?, type : String) {

        // A null bean writes nothing.
        if (info == null) {
            return
        }

        val mSp             = ModelInfoSp()
        mSp.saveUrl         = info.path
        // The version is only set when matVersion is non-null; otherwise the ModelInfoSp default
        // stays.
        info.matVersion?.let {
            mSp.version = it
        }

        var mPreferencesName = ""
        when(type) {
            "house" -> {
                mPreferencesName   =  PREFERENCES_HOUSE_NAME
            }
            "dress" -> {
                mPreferencesName   =  PREFERENCES_DRESS_NAME
            }
        }

        // Nothing is saved while the context is null. The record key is info.name, so saving the
        // same name again replaces the earlier record.
        val sp      = AssistantFileManager.context?.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE)

        val edit    = sp?.edit()
        edit?.putString(info.name, Gson().toJson(mSp))
        edit?.apply()
    }

    //获取模型信息
    fun getModelSpInfo(name : String, type : String): ModelInfoSp{

        var mPreferencesName = ""
        when(type) {
            "house" -> {
                mPreferencesName   =  PREFERENCES_HOUSE_NAME
            }
            "dress" -> {
                mPreferencesName   =  PREFERENCES_DRESS_NAME
            }
        }

        val sp  = AssistantFileManager.context?.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE)

        val modelInfo =  sp?.getString(name , null)

        // A missing or blank record yields a fresh ModelInfoSp, so callers always get a non-null
        // object; updateHomeConfig relies on this for its path and version fallbacks.
        return if(modelInfo == null || modelInfo.isBlank()) {
            ModelInfoSp()
        } else {
            Gson().fromJson(modelInfo, ModelInfoSp::class.java)
        }
    }

    /**
     * Returns null only when no context is available; otherwise a map that may be empty. Each
     * stored value is cast to String, which holds for records written by the save methods here as
     * JSON text.
     */
    fun getAllModelInfos(type: String): MutableMap<String, ModelInfoSp>? {
        var mPreferencesName = ""
        when(type) {
            "house" -> {
                mPreferencesName   =  PREFERENCES_HOUSE_NAME
            }
            "dress" -> {
                mPreferencesName   =  PREFERENCES_DRESS_NAME
            }
        }
        val result = mutableMapOf<String, ModelInfoSp>()
        AssistantFileManager.context?.run {
            val sp = getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE)
            val map = sp.all
            map.forEach { entry ->
                val info = Gson().fromJson(entry.value as String, ModelInfoSp::class.java)
                result[entry.key] = info
            }
            return result
        }
        return null
    }

    /**
     * All entries go through one editor with a single apply; keys already stored but absent from
     * infos are left in place.
     */
    fun saveAllModelInfos(infos: MutableMap<String, ModelInfoSp>?, type: String) {
        if (infos == null) {
            return
        }
        var mPreferencesName = ""
        when(type) {
            "house" -> {
                mPreferencesName   =  PREFERENCES_HOUSE_NAME
            }
            "dress" -> {
                mPreferencesName   =  PREFERENCES_DRESS_NAME
            }
        }
        AssistantFileManager.context?.run {
            val sp      = getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE)
            val edit    = sp?.edit()
            for (info in infos) {
                edit?.putString(info.key, Gson().toJson(info.value))
            }
            edit?.apply()
        }
    }

    /**
     * modelInfo is JSON array text. downloadNums counts downloads started and resultNums counts
     * downloads finished; the finish step runs when the two are equal.
     */
    fun updateHomeConfig(
        modelInfo: String,
        type: String
    ) {
        var downloadNums = 0
        var resultNums   = 0

        val updateInfoArray = arrayListOf<ModelInfoBean>()

        val jsonArray = JSONArray(modelInfo)
        for (i in 0 until jsonArray.length()) {
            val json = jsonArray.get(i).toString()
            val modelInfo = Gson().fromJson(json, ModelInfoBean::class.java)

            if (modelInfo.matUrl.isNullOrBlank()
                || modelInfo.name.isNullOrBlank()
                || modelInfo.matVersion.isNullOrBlank()
            ) {
                // An entry missing url, name or version is skipped. Later entries are still
                // handled.
                continue
            }

            // The non-null assertion holds because blank names were skipped above.
            val modelSP = getModelSpInfo(modelInfo.name!!, type)
            //需要更新的模型路径直接用旧资源
            modelInfo.path = modelSP.saveUrl
            val updateVersion = modelSP.version.takeUnless { it.isNullOrBlank() } ?: "0.0.0.1"
            modelSP.version = updateVersion

            // Versions are compared segment by segment as numbers. An entry whose version is not
            // above the stored one is kept without downloading.
            if(DecorationGoodsView.compareVersion(modelInfo.matVersion!!, updateVersion) <= 0 ) {
                updateInfoArray.add(modelInfo)
                continue
            }

            // Counted before the download starts, so each callback below compares its finished
            // count against the number of downloads started so far.
            downloadNums++

            downloadModel(modelInfo.matUrl!!, modelInfo.name!!, object : AssistantDownloadManager.DownloadProgressCallback {
                override fun downloadProgress(process: Long, speed: Long) {

                }

                override fun downloadTotalLength(total: Long) {

                }

                override fun downloadSucceed(filePath: String) {
                    AppLogger.d(tag, "下载模型文件成功 =$filePath")
                    // The path is set to the new file before saving, so the stored record points
                    // at the download. The later replaceLocalRes result changes only the in-memory
                    // entry.
                    modelInfo.path = filePath

                    saveModelSpInfo(modelInfo, type)

                    //有新模型文件时替换本地路径
                    modelInfo.path = TtsManager.getInstance().modelReplaceManager.replaceLocalRes(modelInfo)

                    updateInfoArray.add(modelInfo)
                    resultNums++

                    AppLogger.d(tag, "resultNums =$resultNums")
                    AppLogger.d(tag, "downloadNums =$downloadNums")

                    if (resultNums == downloadNums) {   //如果全部下载完成
                        updateHomeConfigFinish(updateInfoArray, type)
                    }
                }

                override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
                    AppLogger.d(tag, "下载模型文件失败 =${modelInfo.name}")
                    // A failed entry is still listed, with the old stored path, so the finished
                    // list never drops a model.
                    updateInfoArray.add(modelInfo)
                    //失败使用本地替换一下
                    modelInfo.path = TtsManager.getInstance().modelReplaceManager.replaceLocalRes(modelInfo)
                    // Failures count as finished too, so a batch with failed downloads still
                    // reaches the finish step.
                    resultNums++
                    if (resultNums == downloadNums) {   //如果全部下载完成
                        updateHomeConfigFinish(updateInfoArray, type)
                    }

                    //下载失败则版本号置为0，下次启动时重新加载服务器的版本
                    if(type == "house") {
                        UpdateManager.setVersion(UpdateHouseDecorateListener.MODULE, UpdateHouseDecorateListener.ACTION, "0")
                    }else {
                        UpdateManager.setVersion(UpdateHouseDressListener.MODULE, UpdateHouseDressListener.ACTION, "0")
                    }
                }

            })
        }
        // When nothing needed downloading, the finish step runs here at once; otherwise the last
        // download callback runs it.
        if (downloadNums == 0) {    //没有下载新的文件
            updateHomeConfigFinish(updateInfoArray, type)
        }
    }

    /**
     * "changeRoom" only passes the list to TtsManager, with no storing and no updateHomeConfig
     * call. "house" and "dress" store the list as JSON under separate keys before notifying, and
     * any other type only notifies.
     */
    private fun updateHomeConfigFinish(updateInfoArray: ArrayList<ModelInfoBean>, type: String) {

        if(type == "changeRoom") {
            TtsManager.getInstance().updateChangeRoomConfig(updateInfoArray)
            return
        } else if (type == "house") {
            //存配置文件
            DefaultSharedPrefsWrapper.getInstance().putString("model_config_data", Gson().toJson(updateInfoArray))
        }else if (type == "dress") {
            //存配置文件
            DefaultSharedPrefsWrapper.getInstance().putString("dress_config_data", Gson().toJson(updateInfoArray))
        }

        TtsManager.getInstance().updateHomeConfig(updateInfoArray, type)
    }
}
