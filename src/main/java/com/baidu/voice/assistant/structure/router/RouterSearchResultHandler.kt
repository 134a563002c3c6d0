/*
 * Routes a search-result scheme by handing the url found in its params to the call-server handler.
 */
package com.baidu.voice.assistant.structure.router

import android.text.TextUtils
import com.baidu.voice.assistant.structure.router.data.SearchResult
import com.baidu.voice.assistant.structure.utils.GsonUtils
import org.json.JSONObject

/**
 * 路由跳转搜索结果页
 */
class RouterSearchResultHandler {

    companion object {

        fun openSearchResult(params: JSONObject?) {
            if (params != null) {
                // Params are turned back into JSON text and mapped onto SearchResult. Null params
                // or an empty url end silently; otherwise the url goes to callServer.
                val searchResult = GsonUtils.fromJson(params.toString(), SearchResult::class.java)
                if (TextUtils.isEmpty(searchResult.url)) return
                SchemeCallServerHandler.callServer(searchResult.url!!)
            }
        }

    }

}
