/*
 * Wraps a single voice-visibility flag in a data class whose equals, hashCode and toString first
 * defer to the static interceptor and otherwise compare, hash and print only that flag.
 */
package com.baidu.voice.assistant.ui.home

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable

/**
 * 语音显示状态Model
 * @param visible 是否可见
 *
 */
data class VoiceVisibleModel(val visible: Boolean) {

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    override fun equals(other: Any?): Boolean {
        val interceptable = `$ic`
        // When the interceptor answers, its booleanValue is the result and the field comparison is
        // skipped.
        val invokeL = interceptable?.invokeL(1048578, this, other)
        if (invokeL != null) {
            return invokeL.booleanValue
        }
        if (this === other) return true

        if (other !is VoiceVisibleModel) return false

        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048580, this)
        if (invokeV != null) {
            return invokeV.intValue
        }
        // Maps true to 1 and false to 0, so any two models with the same flag hash the same.
        return if (visible) 1 else 0
    }

    override fun toString(): String {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048581, this)
        return if (invokeV != null) {
            invokeV.objValue as String
        } else "VoiceVisibleModel(visible=$visible)"
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null
}
