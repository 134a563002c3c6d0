/*
 * Gson root object; its msg field leads on to msg.ext.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

class MessageJsonText(@SerializedName("msg") var msg: MessageJsonMsg? = null)
