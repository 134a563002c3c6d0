/*
 * Collects shareable chat entries from JSON payloads into one in-memory list, guarded by the
 * object's lock so adds, snapshots and clears never interleave. Each addChatContent call appends
 * up to three entries in a fixed order: query, reply, then image. getHistory hands out a copy, so
 * callers can keep it while the list keeps changing.
 */
package com.baidu.voice.assistant.ui.share.topicChat

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.utils.DelegatesExt

import org.json.JSONObject

object TopicChatShareManager {
    private val TAG = TopicChatShareManager::class.java.simpleName
    private val chatList = mutableListOf<ChatContent>()


    //h5分享单句的限制值,保存在本地偏好中,默认3000
    var h5ShareSingleLimit : Long by DelegatesExt.preference(AppRuntime.getAppContext(), "h5ShareSingleLimit", 3000L)


    /**
     * Copies under the lock so callers can iterate without holding it.
     */
    @Synchronized
    fun getHistory() = ArrayList(chatList)

    @Synchronized
    fun addChatContent(sessionId: String, share: JSONObject?) {
        if (null == share)
            return
        // image
        val imageUrl = share.optString("img")
        val imageId = share.optString("imgId")
        // input
        val query = share.optString("query")
        val queryId = share.optString("queryId")
        // answer
        var reply = share.optString("reply")
        val replyId = share.optString("replyId")
        // A part is kept if either its text or its id is present; optString gives "" for a missing
        // key. For example, {"query":"hi"} adds one entry with an empty id.
        if (!isNullorBlank(query) || !isNullorBlank(queryId)) {
            chatList.add(ChatContent(sessionId, queryId, 0, 0, query, "", 1))
        }
        if (!isNullorBlank(reply) || !isNullorBlank(replyId)) {
            //将回复中的旧名称替换为新名称
            reply = reply.replace(ModelSceneManager.name,ModelSceneManager.newname )
            chatList.add(ChatContent(sessionId, replyId, 0, 0, reply))

        }
        if (!isNullorBlank(imageUrl) || !isNullorBlank(imageId)) {
            chatList.add(ChatContent(sessionId, imageId, 0, 2, url = imageUrl))
        }
    }

    /**
     * The literal string "null" also counts as absent, since JSON payloads may carry it as text.
     */
    private fun isNullorBlank(s: String?): Boolean = s == null || s.isBlank() || s == "null"

    @Synchronized
    fun clear() {
        chatList.clear()
    }
}
