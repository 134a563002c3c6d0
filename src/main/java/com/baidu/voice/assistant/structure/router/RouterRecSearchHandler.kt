/*
 * Turns JSON params into a RecSearch and, when it carries a non-empty url, asks the home fragment
 * to request recommendations for that url.
 */
package com.baidu.voice.assistant.structure.router

import android.text.TextUtils
import com.baidu.voice.assistant.structure.router.data.RecSearch
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.HomeFragment
import org.json.JSONObject

class RouterRecSearchHandler {

    companion object {
        fun openRecSearch(params: JSONObject?) {
            // On a null params, Kotlin's toString() yields the text "null", so a missing params
            // reaches GsonUtils as that string.
            val recSearch = GsonUtils.fromJson<RecSearch>(params.toString(), RecSearch::class.java)
            sendRecSearchRequest(recSearch)
        }

        private fun sendRecSearchRequest(recSearch: RecSearch?) {
            if (recSearch == null) {
                return
            }

            if (TextUtils.isEmpty(recSearch.url)) {
                return
            }

            HomeFragment.getHomeFragment()?.requestRecommend(recSearch.url!!)
        }
    }

}
