/*
 * Fetches recommendation data from the server and uploads the user's chosen interests, handing the
 * "data" object of each parsed response to CommandPrase.parseCommand on the UI thread. Each method
 * builds its query or parameters, issues the request through NetWorkUtils with an anonymous
 * callback, and on success parses the body as JSON before posting the parse. Network failures and
 * bodies without a "data" object are reported through RecommendManagerCallback: requestOnFail for
 * the two fetch methods, uploadOnFail for the upload. No state is kept between calls.
 */
package com.baidu.voice.assistant.ui.recommend

import android.app.Activity
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RecommendManager {
    // 一次刷新
    const val RECMMEND_REFRESH_TYPE_SINGLE = 1
    // 一次加载更多
    const val RECMMEND_REFRESH_TYPE_SINGLE_APPEND = 2
    // 列表刷新
    const val RECMMEND_REFRESH_TYPE_LIST_ALL = 3
    // 列表加载更多
    const val RECMMEND_REFRESH_TYPE_LIST_APPEND = 4
    // 感兴趣话题去聊天
    const val RECMMEND_REFRESH_TYPE_LIST_ALL_CHANGE = 5

    /**
     * 请求个性化推荐数据
     *
     * @param context
     * @param type 请求类型 1:一次刷新,2:换一换,3:刷新一屏, 4:加载更多, 5: 感兴趣的话题去聊一聊
     * @param tag 话题标签
     * @param recommendManagerCallback 回调
     */
    fun requestCommendData(context: Activity,
                           type : Int,
                           tag:String?,
                           recommendManagerCallback: RecommendManagerCallback){
        // Maps type to the interact value; type 3 and any unlisted number fall to the else branch,
        // so both send "rec_list_all", while type 5 sends "rec_list_all_change".
        val param = when(type){
            RECMMEND_REFRESH_TYPE_SINGLE->{
                "rec_single"
            }

            RECMMEND_REFRESH_TYPE_SINGLE_APPEND->{
                "rec_single_append"
            }

            RECMMEND_REFRESH_TYPE_LIST_APPEND->{
                "rec_list_append"
            }

            RECMMEND_REFRESH_TYPE_LIST_ALL_CHANGE->{
                "rec_list_all_change"
            }

            else->{
                "rec_list_all"
            }
        }

        val queryMap = mutableMapOf<String, String>()
        queryMap["interact"] = param
        // A null, empty or whitespace-only tag is left out, so a tag of "  " sends only interact.
        if(tag != null && !tag.isBlank()){
            queryMap["tag"] = tag
        }

        val url = UrlUtils.generateRecQuestUrl(queryMap)
        NetWorkUtils.getRequest(url, null, object : NetWorkUtils.HttpRequestCallBack{
            override fun onSuccess(result: String?, statusCode: Int) {
                // A null body ends here. Neither callback is
                // called, so the caller hears nothing.
                result?.let {
                    try {
                        val json = JSONObject(it)
                        // getJSONObject throws JSONException when "data" is missing or not an
                        // object, as does a body that is not valid JSON, and both reach the catch
                        // below.
                        val dataJson = json.getJSONObject("data")

                        // Posting through runOnUiThread makes parseCommand run on this activity's
                        // UI thread whatever thread delivers the network callback.
                        context.runOnUiThread {
                            CommandPrase.parseCommand(null, dataJson, null)
                        }
                    }catch (e : JSONException){
                        AppLogger.e("exception: ",e)
                        recommendManagerCallback.requestOnFail()
                    }

                }
            }

            // The stack trace is printed only in debug mode, but requestOnFail is called on every
            // network failure, including a null exception.
            override fun onFail(e: Exception?) {
                if (DebugModeConfig.DEBUG){ e?.printStackTrace() }
                recommendManagerCallback.requestOnFail()
            }

        })
    }

    /**
     * 请求个性化推荐数据
     *
     * @param requestUrl 请求地址
     * @param recommendManagerCallback 回调
     */
    fun requestRecommendDataByUrl(requestUrl:String,recommendManagerCallback: RecommendManagerCallback){
        // Uses the caller's URL as given instead of building one from a type and tag, and takes no
        // activity, so the parse is posted through the top host activity instead.
        NetWorkUtils.getRequest(requestUrl, null, object : NetWorkUtils.HttpRequestCallBack{
            override fun onSuccess(result: String?, statusCode: Int) {
                result?.let {
                    try {
                        val json = JSONObject(it)
                        val dataJson = json.getJSONObject("data")
                        val activity = ActivityStack.getTopHostActivity()
                        // If the top activity is not a HostActivity or its handler is null, the
                        // parse is skipped and no callback is called.
                        if(activity is HostActivity){
                            activity.getSafetyHandler()?.post{
                                CommandPrase.parseCommand(null, dataJson, null)
                            }
                        }
                    }catch (e : JSONException){
                        AppLogger.e("exception: ",e)
                        recommendManagerCallback.requestOnFail()
                    }

                }
            }
            override fun onFail(e: Exception?) {
                if (DebugModeConfig.DEBUG){ e?.printStackTrace() }
                recommendManagerCallback.requestOnFail()
            }
        })
    }

    /**
     * 上传感兴趣的列表项
     *
     * @param context 上下文
     * @param interestList 感兴趣列表
     * @param isDoubleClick 是否为双击(一屏刷新)
     * @param recommendManagerCallback 注册回调
     */
    fun uploadInterests(context: Activity, interestList: List<RecommendModel.Interest>,
                        isDoubleClick: Boolean, recommendManagerCallback: RecommendManagerCallback) {
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        val chosenArray = JSONArray()

        // Only checked interests are added, each as {type_id, type_name}; with none checked,
        // chosen_type is sent as "[]".
        interestList.forEach {  interest ->
            val obj = JSONObject()
            if (interest.check) {
                obj.put("type_id", interest.id)
                obj.put("type_name", interest.content)
                chosenArray.put(obj)
            }
        }
        val params = mutableMapOf<String, String>()
        params["chosen_type"] = chosenArray.toString()
        // A double click reports the whole-list refresh value, a single click the single refresh
        // value, matching the interact values used by requestCommendData.
        if (isDoubleClick) {
            params["click"] = "rec_list_all"
        } else {
            params["click"] = "rec_single"
        }
        val rawParams = mutableMapOf<String, String>()
        // 时间戳与签名使用同一秒数
        val timestamp = "${System.currentTimeMillis() / 1000}"
        rawParams["t"] = timestamp
        rawParams["sign"] = AssistantEncryptUtils.encryptSHA256(timestamp)

        // t and sign travel in the URL query, while chosen_type and click go as post parameters
        // under the JSON content-type header.
        val url = UrlUtils.generateRecUploadUrl(rawParams)
        NetWorkUtils.postRequest(url = url, headers = headers, params = params, back = object : NetWorkUtils.HttpRequestCallBack{
            override fun onSuccess(result: String?, statusCode: Int) {
                result?.let {
                    try {
                        val json = JSONObject(it)
                        val dataJson = json.getJSONObject("data")

                        // As in requestCommendData, the response is parsed on the given activity's
                        // UI thread.
                        context.runOnUiThread {
                            CommandPrase.parseCommand(null, dataJson, null)
                        }
                    }catch (e : JSONException){
                        AppLogger.e("exception: ",e)
                        // Parse failures here report uploadOnFail, not requestOnFail, so callers
                        // can tell upload errors from fetch errors.
                        recommendManagerCallback.uploadOnFail()
                    }
                }
            }

            override fun onFail(e: Exception?) {
                if (DebugModeConfig.DEBUG){ e?.printStackTrace() }
                recommendManagerCallback.uploadOnFail()

            }

        })

    }

    /**
     * Implemented by callers to hear of failures only; successful responses are routed to
     * CommandPrase instead.
     */
    interface RecommendManagerCallback{
        fun uploadOnFail()
        fun requestOnFail()
    }
}
