/*
 * Keeps IMManager's login state in line with SDK results: a successful login sets the flag and
 * tries push registration, and a successful logout clears the flag and the stored push bind.
 */
package com.baidu.voice.assistant.im

import com.baidu.android.imsdk.account.ILoginListener
import com.baidu.voice.assistant.log.AppLogger

class LoginListener : ILoginListener {
    override fun onLogoutResult(errorCode: Int, errMsg: String, loginType: Int) {
        AppLogger.d(IMManager.TAG, "errorCode:$errorCode,errMsg$errMsg,loginType:$loginType")

        if (errorCode == 0) {
            IMManager.mIsLoginSuccess = false
            IMManager.mPushBind = null
        }
    }

    override fun onLoginResult(responseCode: Int, errMsg: String) {
        AppLogger.d(IMManager.TAG, "responseCode:$responseCode,errMsg:$errMsg")

        if (responseCode == 0) {
            IMManager.mIsLoginSuccess = true
            IMManager.checkRegisterNotify()
        }
    }
}
