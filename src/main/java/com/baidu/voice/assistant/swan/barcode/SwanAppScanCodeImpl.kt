/*
 * Provides the scan-code hook with an empty scanCode that neither scans nor calls the callback.
 */
package com.baidu.voice.assistant.swan.barcode

import android.content.Context

import com.baidu.swan.apps.barcode.IScanResultCallback
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode

class SwanAppScanCodeImpl : ISwanAppScanCode {
    override fun scanCode(context: Context?, callback: IScanResultCallback?) {
    }

}
