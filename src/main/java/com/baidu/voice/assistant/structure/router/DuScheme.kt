/*
 * Parses and dispatches in-app command strings shaped like HOST +
 * authority/path/...?params={json}. isValidDuScheme checks the prefix. resolve splits the rest
 * into an authority, path segments and a JSON object. dispatchScheme then picks the action or
 * router parser by authority. transformAdUrl rewrites ad URLs under HTTP_HOST into the same prefix
 * so that resolve can read them.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.log.AppLogger
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * One parsed command: resolve always sets host to HOST, authority to the first segment and paths
 * to the remaining segments.
 */
data class DuScheme(
    // 智能体交互方协议   duxiaoxiaoapp://
    var host: String?,
    // 功能标识   action
    var authority: String?,
    // 具体功能 在aciton 里面标识   route [/] [function]  router[/] [function] [/] [subfunction]
    var paths: List<String>?,
    // 参数
    var params: JSONObject?) {
    companion object {

        val TAG = DuScheme::class.java.simpleName

        const val HOST = "duxiaoxiaoapp://"

        // http 形式的协议头
        const val HTTP_HOST = "http://www.voice-assistant.example/"

        // 端内控制协议
        const val ACTION = "action"
        // 路由跳转协议
        const val ROUTER = "router"
        const val PARAMS = "params"
        /**
         * 校验轻智能通讯协议的合法性协议
         * 格式如  duxiaoxiaoapp://router/feedbackProjector
         */
        fun isValidDuScheme(scheme: String?): Boolean {
            if (scheme.isNullOrBlank()) {
                return false
            }
            // The blank check smart-casts scheme to non-null, and only the prefix is compared;
            // nothing after it is checked here.
            return scheme.startsWith(HOST)
        }

        @JvmStatic
        fun isValidAdUrl(scheme: String?): Boolean {
            if (scheme.isNullOrBlank()) return false
            return scheme.startsWith(HTTP_HOST + ROUTER) || scheme.startsWith(HTTP_HOST + ACTION)
        }

        // http://www.voice-assistant.example/router/RouterName/?router_callback=aaaaa => duxiaoxiaoapp://router/RouterName/?router_callback=aaaaa
        @JvmStatic
        fun transformAdUrl(url: String?): String? {
            if (!isValidAdUrl(url)) {
                return null
            }
            // 第一步，decode
            val decodeStr = URLDecoder.decode(url, "UTF-8")

            // 第二步 替换到http 的host 部分
            val result = decodeStr.replace(HTTP_HOST, DuScheme.HOST)

            return result
        }

        /**
         * action
         * duxiaoxiaoapp://action/[func]/[command]?params={}
         * router
         * duxiaoxiaoapp://router/feedbackProjector?router_callback=aaaaa
         */
        @JvmStatic
        fun resolve(scheme: String?): DuScheme? {
            if (!isValidDuScheme(scheme)) {
                AppLogger.e(TAG, "scheme is not valid:" + scheme)
                return null
            }
            var schemeInfoStr = scheme!!.substring(HOST.length)
            val queryIndex = schemeInfoStr.indexOf("?", 0, false)
            var paramStr: String? = null
            // A question mark at index 0, right after the prefix, is not split off and stays in
            // the segment text.
            if (queryIndex > 0 && queryIndex < schemeInfoStr.length) {
                paramStr = schemeInfoStr.substring(queryIndex + 1)
                schemeInfoStr = schemeInfoStr.substring(0, queryIndex)
            }
            val schemeInfoList = schemeInfoStr.split("/")
            var params: JSONObject? = null
            if (!paramStr.isNullOrBlank()) {
                // Drops seven characters on the assumption that the query starts with params=. For
                // example, params={"a":1} leaves {"a":1}, while router_callback=aaaaa leaves
                // callback=aaaaa, which fails to parse as JSON, is logged and leaves params null.
                paramStr = paramStr.drop("params".length + 1)
                // {"paramsV":videoSrc,"hardWords":"天空在哪里","speechText":"帮我查讯飞公司的消息"}
                try {
                    params = JSONObject(paramStr)
                } catch (e: JSONException) {
                    AppLogger.e("exception: ", e)
                    AppLogger.e(TAG, "params is not a json:" + paramStr)
                }

            }

            // split always returns at least one element, so index 0 exists; router/RouterName/
            // gives paths [RouterName, ""] because of the trailing slash.
            val duScheme =
                DuScheme(HOST, schemeInfoList[0], schemeInfoList.subList(1, schemeInfoList.size), params)
            return duScheme
        }

        /**
         * 开放技能的传递格式为 duxiaoxiaoapp://router/routerName?router_callback=aaaaa，且均支持json参数传递
         * 解析轻智能协议，并执行对应的功能
         * @param scheme
         */
        fun dispatchScheme(scheme: String?): Boolean {
            val duScheme = DuScheme.resolve(scheme)
            duScheme?.apply {
                AppLogger.d(TAG, "duScheme is :" + this)

                // 解析需要的功能
                when (authority) {
                    ACTION -> {
                        // action 类型指令解析执行
                        return actionSchemeParse(this)
                    }
                    ROUTER -> // 路由指令解析执行
                        RouterSchemeParser.parse(this)
                    else -> {
                    }
                }
            }
            return false
        }
    }
}
