/*
 * Pairs an optional type with optional message content; both stay null unless set.
 */
package com.baidu.voice.assistant.ui.message.model

class MessageExt(var type : Int? = null, var content: MessageContent? = null){

}
