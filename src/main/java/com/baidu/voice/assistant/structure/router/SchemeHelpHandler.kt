/*
 * Static entry points that route scheme actions to the current HomeFragment: help and guides, a
 * search with a command string, text, video or voice chat, and recommendation views. Each action
 * goes through getHomeFragment()?., so nothing happens when there is no home fragment. Missing or
 * unknown parameters only log a warning.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import org.json.JSONObject

class SchemeHelpHandler {

    companion object {
        fun openHelp(tag: String, data: JSONObject?) {
            AppLogger.d("SchemeHelpHandler", "openHelp")
            HomeFragment.getHomeFragment()?.openGuideManager(tag, data)
        }

        /**
         * optString returns an empty string for a missing key, so an absent "cmd" and a blank one
         * both reach the warning; any other value is run as a search.
         */
        fun doCmd(params: JSONObject?) {
            val cmd = params?.optString("cmd")
            if (cmd.isNullOrBlank()) {
                AppLogger.w("技能页执行指令参数异常")
                return
            }
            HomeFragment.getHomeFragment()?.onSearch(true, cmd)
        }

        /**
         * The trailing warning fires only for null params, because optString never returns null; a
         * missing "type" arrives as "" and falls into the else branch.
         */
        fun doChat(params: JSONObject?) {
            params?.optString("type")?.also {
                when (it) {
                    "text" -> {
                        HomeFragment.getHomeFragment()?.openTextChat()
                    }
                    "video" -> {
                        HomeFragment.getHomeFragment()?.openVideoChat(null)
                    }
                    "audio" -> {
                        HomeFragment.getHomeFragment()?.openVoiceChat(null)
                    }
                    else -> {
                        AppLogger.w("技能页执行指令参数异常")
                    }
                }
            } ?: AppLogger.w("技能页执行指令参数异常")
        }

        /**
         * The "type" value picks the view: "list" opens the recommendation list and "single" a
         * single recommendation. Null params and unknown types are logged as in doChat.
         */
        fun doRecommend(params: JSONObject?) {
            params?.optString("type")?.also {
                when (it) {
                    "list" -> {
                        HomeFragment.getHomeFragment()?.openRecommend("FROM_VOICE", "REC_MODE")
                    }
                    "single" -> {
                        HomeFragment.getHomeFragment()?.openSingleRecommend()
                    }
                    "anchorRoom" -> {
                        // For {"type":"anchorRoom","url":"123"}, after 400 ms the list opens in
                        // "PLAY_MODE" with anchor id "123". The HomeFragment is looked up when the
                        // delay ends, not when the call is made.
                        ActivityStack.getMainActivity().getSafetyHandler().postDelayed({
                            HomeFragment.getHomeFragment()?.run {
                                val anchorId = params.optString("url")
                                val from = "FROM_VOICE"
                                openRecommend(from, "PLAY_MODE", "", anchorId)
                            }
                        }, 400L)
                    }
                    else -> {
                        AppLogger.w("技能页执行指令参数异常")
                    }
                }
            } ?: AppLogger.w("技能页执行指令参数异常")
        }
    }
}
