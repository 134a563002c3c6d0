/*
 * Handles the chat/feedback update protocol: it adds nothing to the request, and stores the
 * reply's upvote and downvote texts in the default shared preferences under fixed keys.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper

/**
 * @Descrip 对话反馈相关接口的监听
 */
class UpdateChatFeedBackListener:UpdateListener(){

    companion object{
        val MODULE = "chat"
        val ACTION = "feedback"
    }
    private var KEY_FEEDBACK_UPVOTE = "upvote"
    private var KEY_FEEDBACK_DOWNVOTE = "downvote"

    override fun addPostData(context: Context?, module: String?, action: String?, postData: UpdateRequestData?) {
    }

    /**
     * 执行协议
     */
    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        // likeContent is null only when the response or its data is null; a missing key still
        // yields a string, and that string gets stored.
        val likeContent = responseData?.data?.optString(KEY_FEEDBACK_UPVOTE)
        likeContent?.run {
            DefaultSharedPrefsWrapper.getInstance().putString("key_chat_supportinfo", likeContent)
        }

        val disLikeContent = responseData?.data?.optString(KEY_FEEDBACK_DOWNVOTE)
        disLikeContent?.run {
            DefaultSharedPrefsWrapper.getInstance().putString("key_chat_opposeinfo", disLikeContent)
        }
        // Returns true whenever it runs, even when nothing was saved.
        return true
    }
}
