/*
 * Declares the contract for a push provider: a name, a device support check and a start hook, plus
 * string constants naming the known providers.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Context

interface IPush {
    fun pushName(): String

    fun start(context: Context)

    fun isSupport(context: Context): Boolean

    companion object {
        const val JPUSH = "jpush"
        const val LEANCLOUD = "leancloud"
        const val MIPUSH = "mipush"
        const val HWPUSH = "hwpush"
        const val ALIPUSH = "alipush"
        const val GETUIPUSH = "getui"
        const val OPPO = "opush"
        const val VIVO = "vivo"
        const val FLYME = "flyme"
        const val FCM = "fcm"
        const val UNKNOWN = "unknown"
    }
}
