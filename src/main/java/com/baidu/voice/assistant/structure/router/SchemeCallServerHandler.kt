/*
 * Turns a scheme's JSON parameters into a server request and runs the answer as an assistant
 * command. getUrlFromParams maps the JSON onto a CallServer with Gson and keeps it only if it has
 * a url. callServer(url) sends a GET request. Its success callback parses the body and takes the
 * "data" object, then posts CommandPrase.parseCommand to the handler of the top HostActivity.
 * Bodies that are empty, not valid JSON or lack "data" are dropped.
 */
package com.baidu.voice.assistant.structure.router

import android.text.TextUtils
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONException
import org.json.JSONObject

class SchemeCallServerHandler {
    companion object {
        /**
         * Returns without a request when params is null or has no url, since getUrlFromParams then
         * gives null.
         */
        fun callServer(params: JSONObject?) {
            val callServer: CallServer? = getUrlFromParams(params)
            callServer?.let {
                callServer(callServer.url!!)
            }
        }

        fun callServer(url: String) {
            // The answer is run as a command, so only the assistant's own server is asked.
            if (!UrlUtils.isAssistantServerUrl(url)) {
                return
            }
            NetWorkUtils.getRequest(url, null, object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, code: Int) {
                    if (TextUtils.isEmpty(response)) {
                        return
                    }
                    // The command only runs when the top activity is a HostActivity; otherwise
                    // hostActivity stays null, the handler below is null and the response is
                    // discarded.
                    val activity = ActivityStack.getTopHostActivity()
                    var hostActivity: HostActivity? = null
                    if (activity is HostActivity) {
                        hostActivity = activity
                    }
                    // A body that is not valid JSON becomes null instead of throwing out of the
                    // callback, and the next line then returns.
                    val tempJsonObject: JSONObject? = try {
                        JSONObject(response!!)
                    } catch (e: JSONException) {
                        null
                    }
                    // Only the "data" object is passed on, so a response such as {"code":0} ends
                    // here.
                    var dataJsonObject = tempJsonObject?.optJSONObject("data") ?: return
                    val handler = hostActivity?.getSafetyHandler()
                    // Parsing is moved onto the activity's handler rather than run inside the
                    // network callback.
                    handler?.post {
                        CommandPrase.parseCommand(null, dataJsonObject, null)
                    }
                }

                override fun onFail(exception: Exception?) {
                    // Failures are printed only in debug mode and are not reported to the caller.
                    if (DebugModeConfig.DEBUG) {
                        exception?.printStackTrace()
                    }
                }

            })
        }

        /**
         * Yields null both for null params and for a parsed url that is null or empty, so callers
         * only ever get a CallServer with a non-empty url.
         */
        fun getUrlFromParams(params: JSONObject?): CallServer? {
            var callServer: CallServer? = null
            if (params != null) {
                callServer = GsonUtils.fromJson(params.toString(), CallServer::class.java)
                if (TextUtils.isEmpty(callServer.url) ) {
                    return null
                }
            }
            return callServer
        }
    }
}
