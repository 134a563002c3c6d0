/*
 * Gson model holding the optional ext object of a JSON message.
 */
package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

class MessageJsonMsg(@SerializedName("ext") var ext: MessageExt? = null)
