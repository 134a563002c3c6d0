/*
 * Reloads the feedback view's support and oppose lists and the guide flag from default shared
 * preferences. Each list is cleared, then replaced by Gson-parsed JSON from its key; with nothing
 * stored, the cleared list stays. The guide flag defaults to false.
 */
package com.baidu.voice.assistant.ui.chat

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.utils.task.NormalTask
import com.google.gson.Gson

class ChatFeedBackViewReadFeedDatasTask : NormalTask {

    private var feedBackView:ChatFeedBackView? = null

    constructor(feedView:ChatFeedBackView?){
        feedBackView = feedView
    }

    override fun doTask(): Boolean {
        feedBackView?.supportDatas?.clear()
        var supportJson = DefaultSharedPrefsWrapper.getInstance().getString("key_chat_supportinfo",null)
        if(supportJson != null){
            // A new list object is assigned, so anyone holding the old list sees it emptied.
            feedBackView?.supportDatas = Gson().fromJson(supportJson,ChatFeedBackViewSupportDatasType().type)
        }
        feedBackView?.opposeDatas?.clear()
        var opposeJson = DefaultSharedPrefsWrapper.getInstance().getString("key_chat_opposeinfo",null)
        if(opposeJson != null){
            feedBackView?.opposeDatas = Gson().fromJson(opposeJson, ChatFeedBackViewOpposeDatasType().type)
        }

        ChatFeedBackView.chatGuide = DefaultSharedPrefsWrapper.getInstance().getBoolean("key_chat_guide",false)

        return super.doTask()
    }
}
