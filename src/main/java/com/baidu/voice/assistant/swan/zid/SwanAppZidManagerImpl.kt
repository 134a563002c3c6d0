/*
 * Implements the zid manager interface by returning null on every call, supplying no zid.
 */
package com.baidu.voice.assistant.swan.zid

import android.content.Context
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager

class SwanAppZidManagerImpl : ISwanAppZidManager {
    override fun getZidAnyProcess(context: Context?): String? {
        return null
    }
}
