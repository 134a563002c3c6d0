package com.baidu.voice.assistant.swan

/**
 * Tells the mini-program engine when the app's user logs in or out: the engine's account part
 * registers loginChangeListener, and the login screen and the account manager report each change.
 */
object SwanAccountAdapter {

    interface LoginStatusChangeListener {
        fun onLoginStatusChanged(isLogin: Boolean)
    }

    @JvmStatic
    var loginChangeListener: LoginStatusChangeListener? = null
}
