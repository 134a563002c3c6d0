/*
 * Logs each connection result code from the IM SDK; IMManager registers this object as its connect
 * listener.
 */
package com.baidu.voice.assistant.im

import com.baidu.android.imsdk.account.IConnectListener
import com.baidu.voice.assistant.log.AppLogger

object ConnectListener : IConnectListener {
    override fun onResult(responseCode: Int) {
        AppLogger.d(IMManager.TAG, "connectListener responseCode:$responseCode")
    }
}
