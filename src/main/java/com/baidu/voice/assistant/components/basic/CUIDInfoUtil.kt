/*
 * Returns the device CUID by passing the given context straight to DeviceId.
 */
package com.baidu.voice.assistant.components.basic

import android.content.Context
import com.baidu.android.common.util.DeviceId

//cuid获取相关
object CUIDInfoUtil {
    fun getCUID(context: Context): String {
        return DeviceId.getCUID(context)
    }
}
