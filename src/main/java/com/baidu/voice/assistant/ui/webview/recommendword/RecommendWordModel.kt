/*
 * Holds one recommended word read by Gson from the keys in the companion constants, with its id,
 * target url and skill, and tells whether that url leads to the hot board.
 */
package com.baidu.voice.assistant.ui.webview.recommendword

import android.net.Uri

import com.baidu.voice.assistant.structure.router.DuScheme
import com.google.gson.annotations.SerializedName

class RecommendWordModel {
    companion object {
        const val PARAM_WORD = "word"
        const val PARAM_ID = "element_id"
        const val PARAM_URL = "url"
        const val PARAM_SKILL = "skill"
        const val PARAM_NEED_LOUPE = "need_loupe"
     }

    @SerializedName(PARAM_WORD)
    var word = ""

    var isHasSkin = false
    var isHasQuery = false

    @SerializedName(PARAM_ID)
    var id = 0

    @SerializedName(PARAM_URL)
    var url = ""


    @SerializedName(PARAM_SKILL)
    var skill = ""

    /**
     * Resolves url as a DuScheme, reads its nested url parameter and returns true only when that
     * url's special query value is exactly addHot. Any missing step gives false.
     */
    fun isHotBoard(): Boolean {
        val params = DuScheme.resolve(url)
        val newUrl = params?.params?.optString("url")
        newUrl?.let {
            val uri = Uri.parse(newUrl)
            val special = uri.getQueryParameter("special")
            if ("addHot" == special) {
                return true
            }
        }

        return false
    }

}
