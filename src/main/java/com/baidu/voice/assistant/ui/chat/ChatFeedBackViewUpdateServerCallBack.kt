/*
 * HTTP callback whose success and failure handlers both have empty bodies, so request results are
 * discarded.
 */
package com.baidu.voice.assistant.ui.chat

import com.baidu.voice.assistant.utils.NetWorkUtils

class ChatFeedBackViewUpdateServerCallBack : NetWorkUtils.HttpRequestCallBack{
    override fun onSuccess(response: String?, statusCode: Int) {
    }

    override fun onFail(exception: Exception?) {
    }
}
