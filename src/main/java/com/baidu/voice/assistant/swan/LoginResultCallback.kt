/*
 * Turns a Boolean login outcome into a listener code: true gives 0, false gives -1, and a null
 * listener hears nothing.
 */
package com.baidu.voice.assistant.swan

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener

class LoginResultCallback(private val listener: OnSwanAppLoginResultListener?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            listener?.onResult(0)
        } else {
            listener?.onResult(-1)
        }
    }
}
