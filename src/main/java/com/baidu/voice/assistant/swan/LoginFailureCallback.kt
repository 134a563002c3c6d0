/*
 * Acts as a no-argument function that, when called, reports login failure as -1 to the optional
 * listener.
 */
package com.baidu.voice.assistant.swan

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener

class LoginFailureCallback(private val listener: OnSwanAppLoginResultListener?) : () -> Unit {
    override fun invoke() {
        this.notifyFailure()
    }

    private fun notifyFailure() {
        listener?.onResult(-1)
    }
}
