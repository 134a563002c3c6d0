/*
 * Maps a real-name verification result onto a face-ID listener, reporting success only when the
 * code is 0 and senior real-name passed.
 */
package com.baidu.voice.assistant.swan

import com.baidu.sapi2.result.AccountRealNameResult
import com.baidu.swan.bdprivate.account.SwanRealNameResult
import com.baidu.swan.bdprivate.account.VerifyUserFaceIDListener

class RealNameCertifyCallback(private val listener: VerifyUserFaceIDListener) : (AccountRealNameResult?) -> Unit {
    override fun invoke(result: AccountRealNameResult?) {
        // A null result notifies the listener of neither success nor failure.
        if (result != null) {
            if (result.resultCode == 0
                    && result.seniorRealNameSuc) {
                SwanRealNameResult().also {
                    // Only the callback key is copied from the incoming result.
                    it.callbackkey = result.callbackkey
                    it.seniorRealNameSuc = true
                    listener.onSuccess(it)
                }
            } else {
                listener.onFailure(result.resultMsg)
            }
        }
    }
}
