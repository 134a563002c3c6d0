/*
 * Routes a parsed DuScheme to topic-chat actions: the second path segment picks the action, params
 * supply its argument, and the Boolean result tells the caller whether a handler ran.
 */
package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.chat.ActiveChat

const val SCHEME_TOPIC_CHAT_CLICK_GUIDES = "clickGuides"

const val SCHEME_TOPIC_CHAT_CALL_SERVER = "callServer"

//解析协议
fun parseTopicChatScheme(scheme:DuScheme?):Boolean{
    if(scheme == null){
        return false
    }
    // Fewer than two segments means there is no action name at index 1, so reject before indexing.
    if(scheme.paths.isNullOrEmpty() || scheme.paths!!.size < 2){
        return false
    }
    if(scheme.paths!![1] == SCHEME_TOPIC_CHAT_CALL_SERVER){
        // If params is absent, url is null, nothing is called and control falls through to return
        // false.
        val url=scheme.params?.optString("url")
        if(url!=null){
            TopicChatManager.get().callServer(url)
            return true
        }
    }
    if(scheme.paths!![1] == SCHEME_TOPIC_CHAT_CLICK_GUIDES){
        val element_id=scheme.params?.optInt("element_id")
        if(element_id!=null){
            TopicChatManager.get().clickGuidesById(element_id)
            return true
        }
    }
    return false
}

/**
 * Same guards as parseTopicChatScheme, but only clickGuides is accepted, and it goes to
 * ActiveChat.
 */
fun parseActiveChatScheme(scheme:DuScheme?):Boolean{
    if(scheme == null){
        return false
    }
    if(scheme.paths.isNullOrEmpty() || scheme.paths!!.size < 2){
        return false
    }
    //用户点击引导
    if(scheme.paths!![1] == SCHEME_TOPIC_CHAT_CLICK_GUIDES){
        val element_id=scheme.params?.optInt("element_id")
        if(element_id!=null){
            ActiveChat.clickGuidesById(element_id)
            return true
        }
    }
    return false
}
