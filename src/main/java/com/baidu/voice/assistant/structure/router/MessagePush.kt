/*
 * Holds a nullable type number and source text, both null by default, behind explicit getters and
 * setters.
 */
package com.baidu.voice.assistant.structure.router

data class MessagePush(private var type: Int? = null,
                       private var source: String? = null) {
    companion object {
        const val TYPE = "type"
    }

    fun getType():Int? {
        return type
    }

    fun setType(t:Int?) {
        type = t
    }

    fun getSource():String? {
        return source
    }

    fun setSource(s:String?) {
        source = s
    }
}
