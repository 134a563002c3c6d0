/*
 * Holds one contacter value paired with a list of chat messages, with value-style equality,
 * hashing, copying and destructuring. Every method first offers the call to the static `$ic` hook
 * with its own constant. When the hook returns a result, that result is used instead of the normal
 * body. With no hook, or a null reply, the method falls through to plain field access.
 */
package com.baidu.voice.assistant.ui.message.model

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable

class ChatMsgList constructor(@JvmField val contacter: Long? = 0L, @JvmField var data: List<ChatMsg>? = null) {
    companion object {
        // Runtime patch hook; when set, each call is offered to it first.
        @JvmField
        var `$ic`: Interceptable? = null
    }

    /**
     * Marked transient so it is left out of Java serialization and Gson output.
     */
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    fun getContacter(): Long? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048580, this)
        if (invokeV != null) {
            return invokeV.objValue as Long?
        }
        return this.contacter
    }

    fun getData(): List<ChatMsg>? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048581, this)
        if (invokeV != null) {
            return invokeV.objValue as List<ChatMsg>?
        }
        return this.data
    }

    fun setData(data: List<ChatMsg>?) {
        val interceptable = `$ic`
        // The assignment runs only when there is no hook or the hook returns null. A non-null
        // reply means the hook took over the call, and the field keeps its old value.
        if (interceptable == null || interceptable.invokeL(1048583, this, data) == null) {
            this.data = data
        }
    }

    /**
     * Allows destructuring as val (contacter, data) = list, and returns the same value as
     * getContacter unless the hook answers.
     */
    operator fun component1(): Long? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048576, this)
        if (invokeV != null) {
            return invokeV.objValue as Long?
        }
        return this.contacter
    }

    operator fun component2(): List<ChatMsg>? {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048577, this)
        if (invokeV != null) {
            return invokeV.objValue as List<ChatMsg>?
        }
        return this.data
    }

    /**
     * Defaults are the current values, so a bare copy() gives a new instance that shares the same
     * list reference rather than a new list.
     */
    fun copy(contacter: Long? = this.contacter, data: List<ChatMsg>? = this.data): ChatMsgList {
        val invokeLL: InterceptResult? = `$ic`?.invokeLL(1048578, this, contacter, data)
        if (invokeLL != null) {
            return invokeLL.objValue as ChatMsgList
        }
        return ChatMsgList(contacter, data)
    }

    override fun equals(other: Any?): Boolean {
        val invokeL: InterceptResult? = `$ic`?.invokeL(1048579, this, other)
        if (invokeL != null) {
            return invokeL.booleanValue
        }
        // The same reference is equal at once. Otherwise both fields must match, and data is
        // compared by List equality, so two distinct lists holding equal messages in the same
        // order count as equal.
        if (this !== other) {
            if (other is ChatMsgList) {
                val chatMsgList: ChatMsgList = other
                if (this.contacter != chatMsgList.contacter || this.data != chatMsgList.data) {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048582, this)
        if (invokeV != null) {
            return invokeV.intValue
        }
        // A null field hashes to 0, which keeps this consistent with equals. For example,
        // contacter 5L with data null gives 5 * 31 + 0 = 155.
        return (((if (this.contacter != null) this.contacter.hashCode() else 0) * 31) + (if (this.data != null) this.data.hashCode() else 0))
    }

    override fun toString(): String {
        val invokeV: InterceptResult? = `$ic`?.invokeV(1048584, this)
        if (invokeV != null) {
            return invokeV.objValue as String
        }
        return "ChatMsgList(contacter=" + this.contacter + ", data=" + this.data + ")"
    }

}
