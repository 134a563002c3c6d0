/*
 * Reports a push's arrival or click to the UBC statistics service under event id UBC_ID_PUSH. The
 * push url is resolved as a DuScheme, its params JSON supplies a topic, and the event body carries
 * from, type and an ext object holding the scheme and topic.
 */
package com.baidu.voice.assistant.structure.push

import android.text.TextUtils
import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.structure.router.data.Params
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONException
import org.json.JSONObject

object PushApmUtils {
    const val TAG = "DuPush/Apm"
    const val UBC_ID_PUSH = "2471"
    const val TYPE_ARRIVE = "arrive"
    const val TYPE_CLICK = "click"
    const val EXT_SCHEME = "scheme"
    const val EXT_TOPIC = "topic"

    fun ubcPushArrivedOrClicked(push: Push, isClick: Boolean) {
        try{
            val arr = JSONObject()
            val pushType = if (isClick) TYPE_CLICK else TYPE_ARRIVE
            val dsuScheme = DuScheme.resolve(push.url)?: return // ubc统计，第一步就是scheme解析失败，后续不再统计
            val params = GsonUtils.fromJson("${dsuScheme.params}", Params::class.java)
            // A null params object or an empty topic falls back to "other".
            val topic: String = if (params != null && !TextUtils.isEmpty(params.topic)) {
                params.topic
            } else "other"

            arr.put("from", UbcManager.UBC_FROM_DUXIAOXIAO)
            arr.put("type", pushType)
            val extraJson = JSONObject()
            extraJson.put(EXT_SCHEME, push.url)
            extraJson.put(EXT_TOPIC, topic)
            arr.put("ext", extraJson)
            val ubc = ServiceManager.getService(UBCManager.SERVICE_REFERENCE) as UBCManager
            ubc.onEvent(UBC_ID_PUSH, arr)
        } catch (jsonerr: JSONException) {
            AppLogger.e("exception: ", jsonerr)
        }
    }
}
