/*
 * Holds shared state for "drop" follow-up commands and posts two signed requests.
 * requestDropModelInfo clears dropData, raises isHasDropModel and posts the command body.
 * RequestDropModelInfoHttpRequestCallBack then stores the response's data object in dropData.
 * queryIsNeedDrop later consumes the flag, records the scene and passes dropData to CommandPrase.
 * If it runs before the response arrives, it still returns true with nothing parsed, and the
 * callback, finding the flag already cleared, parses the data itself. uploadData sends the edited
 * model configuration, and UploadDataHttpRequestCallBack handles its reply.
 */
package com.baidu.voice.assistant.ui.decoration

import android.app.Activity

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils

import org.json.JSONObject

/**
 * desc      :品专数据聚合
 */
object ModelInfoManager {

    private const val POST_QUERY_T = "t"

    private const val POST_QUERY_SIGN = "sign"

    private const val POST_QUERY_FR = "fr"

    private const val POST_QUERY_SPACEID = "spaceId"

    private const val POST_QUERY_MODELINFO = "modelInfo"

    private const val POST_HEAGER_TYPE = "Content-Type"

    private const val POST_CONTENT_TYPE = "application/json"

    private const val KEY_MODEL_INFO_VERSION = "model_info_version"

    /**
     * True from the start of requestDropModelInfo with a non-null body until queryIsNeedDrop
     * consumes it or the request fails.
     */
    var isHasDropModel = false// 是否有追投数据

    var senceData : String? = null// 当前查询所处的场景数据，例如闲聊的问题

    var dropData: JSONObject? = null

    var dropSence = DropModelSence.HALFTTS//追投需要的场景值

    enum class DropModelSence{
        CHAT,//外跳例如电视剧人物等
        CHATEXIT,//闲聊退出
        EXITHALF,//退出半屏
        BACKKEYHALF,//退出半屏
        HALFTTS,//返回首页合成TTS
        VOICE,//语音退出
        ENTERLOANDING,//进入loading页
        TOPICCHAT//进入话术聊天
    }

    /**
     * 上传当前配置的数据
     */
    fun uploadData(context: Activity){
        try {
            val headerParams = LinkedHashMap<String,String>()
            headerParams[POST_HEAGER_TYPE] = POST_CONTENT_TYPE

            // The space id falls back to 1 when no value has been stored under TtsManager's key.
            val spaceId = DefaultSharedPrefsWrapper.getInstance().getInt(TtsManager.KEY_MODEL_SPACE_ID,1)

            val params = HashMap<String,String>()
            params[POST_QUERY_FR] = "house"
            params[POST_QUERY_SPACEID] = spaceId.toString()
            params[POST_QUERY_MODELINFO] = TtsManager.getInstance().modelReplaceManager.readEditModelConfig()

            val queryParams = linkedMapOf<String, String>()
            // t is whole seconds with the fraction truncated, so 5999 ms gives "5".
            val t = (System.currentTimeMillis().div(1000)).toString()
            queryParams[POST_QUERY_T] = t
            // sign is the SHA-256 of the seconds timestamp string sent as t.
            queryParams[POST_QUERY_SIGN] = AssistantEncryptUtils.encryptSHA256(t)

            // The Activity is passed to the callback so the reply can be parsed on that Activity's
            // UI thread.
            val callback = UploadDataHttpRequestCallBack(context)
            NetWorkUtils.postRequest(UrlUtils.generateModelInfoSaveUrl(queryParams),headerParams,params, callback)
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 请求是否有品专追投数据
     * @param commandStr 请求体，为空时不发请求
     */
    fun requestDropModelInfo(commandStr : String?){
        //重置数据
        isHasDropModel = commandStr != null
        dropData  = null
        try {
            val headerParams = LinkedHashMap<String,String>()
            headerParams[POST_HEAGER_TYPE] = POST_CONTENT_TYPE

            val queryParams = linkedMapOf<String, String>()
            val t = (System.currentTimeMillis().div(1000)).toString()
            queryParams[POST_QUERY_T] = t
            queryParams[POST_QUERY_SIGN] = AssistantEncryptUtils.encryptSHA256(t)

            val callback = RequestDropModelInfoHttpRequestCallBack()
            // A null commandStr sends nothing and leaves isHasDropModel false.
            if(commandStr != null){

                NetWorkUtils.postBodyRequest(UrlUtils.generateModelDropQueryUrl(queryParams),headerParams,POST_CONTENT_TYPE,commandStr, callback)
            }
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * 判断当前是否需要追投，如果需要进行追投的命令解析
     */
    fun queryIsNeedDrop(sence : DropModelSence) : Boolean{
        if(!isHasDropModel){//无追投数据 直接返回false
            return false
        }
        dropSence = sence
        if (dropData != null){
            CommandPrase.parseCommand(null, dropData, null)
        }

        // Clearing the flag makes the drop one-shot. A second call returns false until
        // requestDropModelInfo runs again, and a response that arrives later is parsed by the
        // callback instead.
        isHasDropModel =false
        return true

    }

    //设置数据
    @JvmName("updateSenceData")
    fun setSenceData(senceDataStr : String?) {
        senceData = senceDataStr
    }

    /**
     * 保存服务端保存装修后返回的版本号
     */
    fun saveVersion(version: String?) {
        DefaultSharedPrefsWrapper.getInstance().putString(KEY_MODEL_INFO_VERSION, version)
    }

}
