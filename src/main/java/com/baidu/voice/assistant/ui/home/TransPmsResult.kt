/*
 * Holds the three values delivered to a permission-request callback so they can be passed on as
 * one object. Like the other models, equals, hashCode and toString each first ask the static
 * interceptor and return its answer when it is non-null. Otherwise hashCode and toString work on
 * array contents rather than array identity.
 */
package com.baidu.voice.assistant.ui.home

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable

/**
 * 用于保存onRequestPermissionsResult结果
 * @param requestCode:Int
 * @param permissions:Array<String>
 * @param grantResults:IntArray
 *
 */
data class TransPmsResult(val requestCode: Int, val permissions: Array<String>,
                          val grantResults: IntArray) {

    /**
     * Static and shared by all instances; while it is null, every method below uses its own logic.
     */
    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    override fun equals(other: Any?): Boolean {
        val interceptable = `$ic`
        val invokeL = interceptable?.invokeL(1048580, this, other)
        if (invokeL != null) {
            return invokeL.booleanValue
        }
        // Identity short-circuits, and any value that is not this type, including null, is
        // unequal.
        if (this === other) return true

        if (other !is TransPmsResult) return false

        if (requestCode != other.requestCode) return false
        if (permissions != other.permissions) return false
        return grantResults == other.grantResults
    }

    override fun hashCode(): Int {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048584, this)
        if (invokeV != null) {
            return invokeV.intValue
        }
        var result = requestCode
        // Combines content hashes, for example requestCode 1 with content hashes P and G gives 31
        // * (31 * 1 + P) + G, wrapping on Int overflow.
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + grantResults.contentHashCode()
        return result
    }

    override fun toString(): String {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048585, this)
        return if (invokeV != null) {
            invokeV.objValue as String
        } else "TransPmsResult(requestCode=$requestCode, permissions=${permissions.contentToString()}, grantResults=${grantResults.contentToString()})"
    }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null
}
